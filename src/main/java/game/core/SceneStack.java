package game.core;

import com.badlogic.gdx.Gdx;

import com.raldavik.mkenin.runner.FarmGame;

import app.shop.GameScreenBase;
import app.shop.LevelScreen;
import app.shop.LevelSelectScreen;
import app.shop.MenuScreen;
import app.shop.Screen45792;
import app.shop.ShopScreen;
import app.shop.StartScreen;

import java.util.Stack;

/**
 * Scenes are kept in a stack, and only the top one receives update, render, touch and tick calls.
 */
public class SceneStack {

    private Stack<GameScreenBase> scenes;

    private FarmGame game;

    public SceneStack(FarmGame game) {
        this.game = game;
        scenes = new Stack<>();

        // Id 12351 creates a StartScreen, so the stack is never empty after construction.
        pushScene(12351);
    }

    private GameScreenBase createScene(int sceneId) {
        GameScreenBase scene = null;

        // An unknown id leaves scene null, and create() is skipped. sceneFlag is cleared whatever
        // the id.
        if (sceneId == 32354) scene = new LevelScreen(this);
        if (sceneId == 12351) scene = new StartScreen(this);
        if (sceneId == 22352) scene = new MenuScreen(this);
        if (sceneId == 52555) scene = new LevelSelectScreen(this);
        if (sceneId == 95437) scene = new ShopScreen(this);
        if (sceneId == 45792) scene = new Screen45792(this);

        if (scene != null) scene.create();

        game.sceneFlag = false;

        return scene;
    }

    public FarmGame getGame() {
        return game;
    }

    public void updateCurrent() {
        if (!scenes.empty()) scenes.peek().update();
    }

    public void popScene() {
        if (scenes != null && !scenes.empty()) {
            // The top scene is disposed before the scene below it is resumed.
            scenes.pop().dispose();

            if (!scenes.empty()) {
                scenes.peek().resume();
            }
        }
    }

    public void pushScene(int sceneId) {
        try {
            GameScreenBase scene = createScene(sceneId);
            // The current top is not paused when a new scene is pushed on it.
            scenes.push(scene);
        }
        catch (Exception ex) {
            game.reportError(ex);
            Gdx.app.exit();
        }
    }

    public void renderCurrent() {
        try {
            if (!scenes.empty()) scenes.peek().render();
        }
        catch (Exception ex) {
            game.reportError(ex);
            Gdx.app.exit();
        }

    }

    public void touchCurrent(int x, int y) {
        if (!scenes.empty()) scenes.peek().touch(x, y);
    }

    public void switchScene(int sceneId) {
        // The old scene is disposed before the new one is created. On an empty stack this only
        // pushes.
        popScene();
        pushScene(sceneId);
    }

    public void tickCurrent(float delta) {
        try {
            if (!scenes.empty()) scenes.peek().tick(delta);
        }
        catch (Exception ex) {
            game.reportError(ex);
            Gdx.app.exit();
        }

    }
}
