/*
 * Builds its stage in show; each update then stretches the bar to the loader's progress and checks
 * whether loading has finished. show must run before update, draw or dispose, which all use the
 * stage it creates.
 */
package app.shop;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.raldavik.mkenin.runner.FarmGame;

import game.core.SceneStack;

/**
 * The loading screen: the logo and a bar that fills as AssetLoader works through its queue. When
 * the queue is empty and every queued image has loaded, later loads go to the direct maps and the
 * menu replaces this screen.
 */
public class StartScreen extends GameScreenBase {

    /**
     * Bar width in stage units at full progress; the bar is centred by placing its left edge half
     * of this width left of the centre.
     */
    static final float BAR_WIDTH = 600;

    private Stage stage;
    private Image bar;

    public StartScreen(SceneStack sceneStack) {
        super(sceneStack);
    }

    @Override
    public void show() {
        stage = new Stage(new FitViewport(FarmGame.screenWidth, 853.0F));

        Image logo = new Image(loadTexture("logo"));
        logo.setSize(512, 256);
        logo.setPosition(FarmGame.halfScreenWidth, 853.0F * 0.6f, Align.center);
        stage.addActor(logo);

        bar = new Image(loadTexture("slidermiddle"));
        // The bar starts at zero width, and left alignment keeps its left edge fixed as it grows
        // to the right.
        bar.setSize(0, 40);
        bar.setPosition(FarmGame.halfScreenWidth - BAR_WIDTH / 2, 853.0F * 0.25f, Align.left);
        stage.addActor(bar);
    }

    @Override
    public void update(float delta) {
        // Progress is read as a percentage: 50 gives 600 x 50 / 100 = 300 units wide.
        bar.setSize(BAR_WIDTH * FarmGame.assets.getProgress() / 100f, 40);
        stage.act(delta);
        if (FarmGame.assets.isQueueEmpty() && FarmGame.assets.isQueueDone()) {
            // Queuing stops before the switch, so nothing is queued once this screen is gone.
            FarmGame.assets.stopQueuing();
            sceneStack.switchScene(22352);
        }
    }

    @Override
    public void draw() {
        stage.draw();
    }

    @Override
    public void dispose() {
        stage.dispose();
    }
}
