package game.entity;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.raldavik.mkenin.runner.FarmGame;

public class LevelButton extends Group
{
    Image badge, styleBadge, bubble;
    Face face;
    float size, blinkTimer = 0.0f;
    FarmGame owner;
    boolean pressed = false, flagged = false;

    /**
     * The face and the style badge are both placed using the same size * offset term, so changing
     * the style modifier moves them together.
     */
    public LevelButton( FarmGame game, u1.m_2 position, float size, m1.m_2 background, int level, int style, ClickListener endListener ) {
        face = null;
        owner = game;
        setSize(size, size);
        setOrigin(1);
        setPosition(position.b, position.c, 1);
        float offset = FarmGame.getStyleModifier(level);
        this.size = size;
        // The button uses a square region taken from the origin, its side given by background.K().
        Actor buttonSprite = new Image(new n1.j_2(background, 0, 0, background.K(), background.K()));
        buttonSprite.setSize(size, size);
        buttonSprite.setOrigin(1);
        addActor(buttonSprite);
        if (endListener != null)
            buttonSprite.addListener(endListener);
        if (FarmGame.isPlayableStyle(level)) {
            face = new FaceEntity(buttonSprite.getX(1), buttonSprite.getY(1) - size * offset, size * 0.5f, size * 0.37f, level);
            // Only levels 19 and 23 pass a fixed colour to the face; other levels pass none.
            if (level == 19)
                face.setEyeColor(m1.b_2.E);
            else if (level == 23)
                face.setEyeColor(new m1.b_2(0.9f, 0.1f, 0.1f, 1.0f));
            addActor(face);
            game.addWobble(face, size * 0.012f , true, 0.5f);
            face.setTouchable(Touchable.disabled);
            // A wider texture holds a second square frame drawn over the button
            if (background.N() > background.K()) {
                // The second frame starts where the first ends, one side length along, with the
                // same square size.
                n1.j_2 tr = new n1.j_2(background, background.K(), 0, background.K(), background.K());
                bubble = new Image(tr);
                bubble.setSize(size, size);
                bubble.setOrigin(1);
                addActor(bubble);
            }
        } else {
            face = new TextureEntity(buttonSprite.getX(1), buttonSprite.getY(1) - size * offset, size, size, background);
            addActor(face);
            game.addWobble(face, size * 0.012f , true, 0.5f);
            face.setTouchable(Touchable.disabled);
        }
        if (style > 0) {
            styleBadge = new Image(game.getTexture("style_" + style));
            styleBadge.setSize(size, size);
            styleBadge.setOrigin(1);
            styleBadge.setPosition(0.0f, -size * offset);
            addActor(styleBadge);
        } else {
            int style2 = game.styleActive;
            // With style 0 or less, a positive reserveIndex takes precedence over styleActive; the
            // badge appears only if the chosen value is positive.
            if ((style2 = game.reserveIndexQ0 > 0 ? game.reserveIndexQ0 : style2) > 0) {
                styleBadge = new Image(game.getTexture("styleActive"));
                styleBadge.setSize(size, size);
                styleBadge.setOrigin(1);
                styleBadge.setPosition(0.0f, -size * offset);
                addActor(styleBadge);
            }
        }
    }

    /**
     * Marks the button pressed so each timer expiry in h() restarts the shake; a null sprite only
     * skips the badge shake.
     */
    public void setReward( Image sprite ) {
        pressed = true;
        rotateBy(-4.0f);
        owner.addShakeEffect(this, 1.0f, true);
        badge = sprite;
        if (sprite != null)
            owner.addShakeEffect(sprite, 1.0f, false);
    }

    @Override
    public void act( float delta ) {
        super.act(delta);
        // The timer is rearmed to 0.05 only when it has run out and face.t().c is 0, so effects
        // restart at most every 0.05 seconds.
        if (blinkTimer <= 0.0f && face.getActions().c == 0)
            blinkTimer = 0.05f;
        // Once the timer runs out, the effects are started again
        if (blinkTimer > 0.0f && (blinkTimer -= delta) <= 0.0f) {
            if (pressed) {
                owner.addShakeEffect(this, 1.0f, true);
                if (badge != null)
                    owner.addShakeEffect(badge, 1.0f, false);
            }
            if (flagged)
                owner.addPulse(this, 0.5f);
            if (face != null)
                owner.addWobble(face, size * 0.012f , true, 0.5f);
        }
    }

    @Override
    public void draw( n1.a_2 batch, float parentAlpha ) {
        super.draw(batch, parentAlpha);
    }
}
