package gameover;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.raldavik.mkenin.runner.FarmGame;
import m1.Color;
import n1.TextureRegion;
import u1.Vector2;

/**
 * A coin image with its reward text "+reward" laid over it.
 */
public class CoinRewardButton extends CountdownWindow {

    private final FadingLabel label;

    public CoinRewardButton(FarmGame game,
                            u1.m_2 bounds,
                            float size,
                            int intervalMs,
                            int reward,
                            ClickListener clickListener) {
        super(game, bounds, size, intervalMs, clickListener);

        // The label is built after super returns, so the base constructor cannot use it.
        label = new FadingLabel(FarmGame.arialFont, "+" + reward);
        label.setScale(0.5f);
        // Put 0.35 × size right of and 0.25 × size above the bounds point. The image is 0.2 × size
        // to its left.
        label.setPosition(bounds.b + size * 0.35f, bounds.c + size * 0.25f, 1);
        label.setColor(Color.y);
    }

    @Override
    public void buildContent(FarmGame game, u1.m_2 bounds, float size) {

        TextureRegion region = new TextureRegion(FarmGame.assets.getModel("goldpurchase"), 256, 0, 128, 128);
        this.content = new Image(region);
        this.content.setSize(size, size);
        this.content.setOrigin(1);
        this.content.setPosition(bounds.b - size * 0.2f, bounds.c, 1);

        SequenceAction sa = Actions.sequence();
        sa.addAction(Actions.scaleBy(0.1f, 0.1f, 0.5f));
        sa.addAction(Actions.scaleBy(-0.1f, -0.1f, 0.5f));
        content.addAction(Actions.forever(sa));
    }

    /**
     * The label is not added as a child. It is drawn here after the base content, so it appears on
     * top of it.
     */
    @Override
    public void draw(n1.a_2 batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        label.draw(batch, parentAlpha);
    }

}
