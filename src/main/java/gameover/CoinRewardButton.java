package gameover;

import c2.Actions;
import c2.SequenceAction;
import com.raldavik.mkenin.runner.FarmGame;
import d2.Image;
import e2.ClickListener;
import m1.Color;
import n1.Batch;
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
        label.j0(0.5f);
        // Put 0.35 × size right of and 0.25 × size above the bounds point. The image is 0.2 × size
        // to its left.
        label.h0(bounds.b + size * 0.35f, bounds.c + size * 0.25f, 1);
        label.a0(Color.y);
    }

    @Override
    public void buildContent(FarmGame game, u1.m_2 bounds, float size) {

        TextureRegion region = new TextureRegion(FarmGame.assets.getTexture("goldpurchase"), 256, 0, 128, 128);
        this.content = new Image(region);
        this.content.l0(size, size);
        this.content.e0(1);
        this.content.h0(bounds.b - size * 0.2f, bounds.c, 1);

        SequenceAction sa = Actions.s();
        sa.h(Actions.o(0.1f, 0.1f, 0.5f));
        sa.h(Actions.o(-0.1f, -0.1f, 0.5f));
        content.i(Actions.f(sa));
    }

    /**
     * The label is not added as a child. It is drawn here after the base content, so it appears on
     * top of it.
     */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        label.draw(batch, parentAlpha);
    }

}
