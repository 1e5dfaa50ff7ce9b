package game.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.raldavik.mkenin.runner.FarmGame;

public class LevelButton extends Group
{
    Image badge, styleBadge, bubble;
    Face face;
    float size, blinkTimer = 0.0f;
    FarmGame owner;
    boolean shaking = false, pulsing = false;

    /**
     * The face and the style badge are both placed using the same size * offset term, so changing
     * the style modifier moves them together.
     */
    public LevelButton( FarmGame game, Vector2 position, float size, Texture background, int level, int style, ClickListener clickListener ) {
        face = null;
        owner = game;
        setSize(size, size);
        setOrigin(Align.center);
        setPosition(position.x, position.y, Align.center);
        float offset = FarmGame.getStyleModifier(level);
        this.size = size;
        // The button uses a square region taken from the origin, its side given by background.getHeight().
        Actor buttonSprite = new Image(new TextureRegion(background, 0, 0, background.getHeight(), background.getHeight()));
        buttonSprite.setSize(size, size);
        buttonSprite.setOrigin(Align.center);
        addActor(buttonSprite);
        if (clickListener != null)
            buttonSprite.addListener(clickListener);
        if (FarmGame.isPlayableStyle(level)) {
            face = new FaceEntity(buttonSprite.getX(Align.center), buttonSprite.getY(Align.center) - size * offset, size * 0.5f, size * 0.37f, level);
            // Only levels 19 and 23 pass a fixed colour to the face; other levels pass none.
            if (level == 19)
                face.setEyeColor(Color.DARK_GRAY);
            else if (level == 23)
                face.setEyeColor(new Color(0.9f, 0.1f, 0.1f, 1.0f));
            addActor(face);
            game.addWobble(face, size * 0.012f , true, 0.5f);
            face.setTouchable(Touchable.disabled);
            // A wider texture holds a second square frame drawn over the button
            if (background.getWidth() > background.getHeight()) {
                // The second frame starts where the first ends, one side length along, with the
                // same square size.
                TextureRegion tr = new TextureRegion(background, background.getHeight(), 0, background.getHeight(), background.getHeight());
                bubble = new Image(tr);
                bubble.setSize(size, size);
                bubble.setOrigin(Align.center);
                addActor(bubble);
            }
        } else {
            face = new TextureEntity(buttonSprite.getX(Align.center), buttonSprite.getY(Align.center) - size * offset, size, size, background);
            addActor(face);
            game.addWobble(face, size * 0.012f , true, 0.5f);
            face.setTouchable(Touchable.disabled);
        }
        if (style > 0) {
            styleBadge = new Image(game.getTexture("style_" + style));
            styleBadge.setSize(size, size);
            styleBadge.setOrigin(Align.center);
            styleBadge.setPosition(0.0f, -size * offset);
            addActor(styleBadge);
        } else {
            int style2 = game.selectedStyle;
            // With style 0 or less, a positive trialStyle takes precedence over selectedStyle; the
            // badge appears only if the chosen value is positive.
            if ((style2 = game.trialStyle > 0 ? game.trialStyle : style2) > 0) {
                styleBadge = new Image(game.getTexture("styleActive"));
                styleBadge.setSize(size, size);
                styleBadge.setOrigin(Align.center);
                styleBadge.setPosition(0.0f, -size * offset);
                addActor(styleBadge);
            }
        }
    }

    /**
     * Marks the button shaking so each timer expiry in act() restarts the shake; a null sprite only
     * skips the badge shake.
     */
    public void setReward( Image sprite ) {
        shaking = true;
        rotateBy(-4.0f);
        owner.addShakeEffect(this, 1.0f, true);
        badge = sprite;
        if (sprite != null)
            owner.addShakeEffect(sprite, 1.0f, false);
    }

    @Override
    public void act( float delta ) {
        super.act(delta);
        // The timer is rearmed to 0.05 only when it has run out and face.t().size is 0, so effects
        // restart at most every 0.05 seconds.
        if (blinkTimer <= 0.0f && face.getActions().size == 0)
            blinkTimer = 0.05f;
        // Once the timer runs out, the effects are started again
        if (blinkTimer > 0.0f && (blinkTimer -= delta) <= 0.0f) {
            if (shaking) {
                owner.addShakeEffect(this, 1.0f, true);
                if (badge != null)
                    owner.addShakeEffect(badge, 1.0f, false);
            }
            if (pulsing)
                owner.addPulse(this, 0.5f);
            if (face != null)
                owner.addWobble(face, size * 0.012f , true, 0.5f);
        }
    }

    @Override
    public void draw( Batch batch, float parentAlpha ) {
        super.draw(batch, parentAlpha);
    }
}
