/*
 * Holds what every screen shares: the stack that owns it, plus the game's batch and its world and
 * HUD cameras. The constructor reads all of these from the game once. The fields are final, so a
 * screen keeps whatever the game returned when the screen was built. Subclasses override only the
 * hooks they need, and any hook left alone has an empty body. hide is not reached through any of
 * the forwarding methods here.
 */
package app.shop;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.raldavik.mkenin.runner.FarmGame;

import game.core.SceneStack;

/**
 * A scene on the SceneStack. The stack calls create, tick, render, touch, update, resume and
 * dispose; this base hands them on to the hooks the screens override: create shows the screen,
 * tick updates it by the frame time, render draws it, touch (a resize) resizes it, update (the
 * application pausing) pauses it. resume and dispose keep their names.
 */
public abstract class GameScreenBase {

    protected final SceneStack sceneStack;
    protected final FarmGame game;
    protected final SpriteBatch batch;
    protected final OrthographicCamera camera;
    protected final OrthographicCamera hudCamera;

    public GameScreenBase(SceneStack sceneStack) {
        this.sceneStack = sceneStack;
        // The game comes from the stack, so the stack must already hold it when any screen is
        // constructed.
        game = sceneStack.getGame();
        batch = game.getBatch();
        camera = game.getCamera();
        hudCamera = game.getUiCamera();
    }

    public void create() {
        show();
    }

    public void tick(float delta) {
        update(delta);
    }

    public void render() {
        draw();
    }

    public void touch(int width, int height) {
        resize(width, height);
    }

    public void update() {
        pause();
    }

    public void show() {}

    public void hide() {}

    public void pause() {}

    public void resume() {}

    public void draw() {}

    public void resize(int width, int height) {}

    public void update(float delta) {}

    public void dispose() {}

    /** An image loaded by FarmGame.loadAssets, or null. */
    protected Texture loadTexture(String key) {
        return game.getTexture(key);
    }
}
