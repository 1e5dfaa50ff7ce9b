package app.shop;

import com.badlogic.gdx.utils.viewport.FitViewport;
import com.raldavik.mkenin.runner.FarmGame;

import game.core.SceneStack;

/**
 * The loading screen: the logo and a bar that fills as AssetLoader works through its queue. When
 * the queue is empty and every queued image has loaded, later loads go to the direct maps and the
 * menu replaces this screen.
 */
public class StartScreen extends GameScreenBase {

    static final float BAR_WIDTH = 600;

    private b2.h_2 stage;
    private d2.b_2 bar;

    public StartScreen(SceneStack sceneStack) {
        super(sceneStack);
    }

    @Override
    public void show() {
        stage = new b2.h_2(new FitViewport(FarmGame.screenWidth, 853.0F));

        d2.b_2 logo = new d2.b_2(loadTexture("logo"));
        logo.l0(512, 256);
        logo.h0(FarmGame.halfScreenWidth, 853.0F * 0.6f, 1);
        stage.G(logo);

        bar = new d2.b_2(loadTexture("slidermiddle"));
        bar.l0(0, 40);
        bar.h0(FarmGame.halfScreenWidth - BAR_WIDTH / 2, 853.0F * 0.25f, 8);
        stage.G(bar);
    }

    @Override
    public void update(float delta) {
        bar.l0(BAR_WIDTH * FarmGame.assets.getProgress() / 100f, 40);
        stage.F(delta);
        if (FarmGame.assets.isQueueEmpty() && FarmGame.assets.isQueueDone()) {
            FarmGame.assets.stopQueuing();
            sceneStack.switchScene(22352);
        }
    }

    @Override
    public void draw() {
        stage.P();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
