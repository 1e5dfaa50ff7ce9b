/*
 * Shows a countdown button whose content is a pulsing gold image with a gold "+reward" text drawn
 * beside it. The constructor passes position, size, seconds and the click listener on to
 * CountdownWindow, and buildContent fills the inherited content field. The draw override lets the
 * parent draw first and then paints the label over it.
 */
package gameover;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.raldavik.mkenin.runner.FarmGame;

public class CoinRewardButton extends CountdownWindow {

    private final FadingLabel label;

    public CoinRewardButton(FarmGame game,
                            Vector2 position,
                            float size,
                            int seconds,
                            int reward,
                            ClickListener clickListener) {
        super(game, position, size, seconds, clickListener);

        // The label is never added as a child actor. It is painted only by the draw override
        // below, so it is not hit by input and is not acted on as a child.
        label = new FadingLabel(FarmGame.arialFont, "+" + reward);
        label.setScale(0.5f);
        // Put 0.35 × size right of and 0.25 × size above the position point. The image is 0.2 × size
        // to its left.
        label.setPosition(position.x + size * 0.35f, position.y + size * 0.25f, Align.center);
        label.setColor(Color.GOLD);
    }

    @Override
    public void buildContent(FarmGame game, Vector2 position, float size) {

        TextureRegion region = new TextureRegion(FarmGame.assets.getTexture("goldpurchase"), 256, 0, 128, 128);
        this.content = new Image(region);
        this.content.setSize(size, size);
        this.content.setOrigin(Align.center);
        // With size 100 at (200, 300), the image is centred at (180, 300) and the label at (235,
        // 325).
        this.content.setPosition(position.x - size * 0.2f, position.y, Align.center);

        // Endless pulse: the scale grows by 0.1 over 0.5 s and then shrinks back, one cycle per
        // second, around the centred origin.
        SequenceAction sa = Actions.sequence();
        sa.addAction(Actions.scaleBy(0.1f, 0.1f, 0.5f));
        sa.addAction(Actions.scaleBy(-0.1f, -0.1f, 0.5f));
        content.addAction(Actions.forever(sa));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The parent is drawn first so the label ends up on top of the image.
        super.draw(batch, parentAlpha);
        label.draw(batch, parentAlpha);
    }

}
