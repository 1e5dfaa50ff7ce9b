/*
 * Wraps a LauncherDriver once a LevelScreen is on top. The constructor waits for that screen and
 * runs waitForStart, so every helper acts on a level that is loaded and past its fade. startLevel1
 * enters through the level select's first cell, while startLevel sets currentLevel and pushes the
 * level scene directly. Movement goes through the input processor at button centres (press,
 * release, tapDown) or, in runIntoHedgehog, through the activity's key events.
 */
package app.shop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * A level screen reached from the level select through the launcher, with presses on its own
 * on-screen buttons.
 */
final class LevelDriver {
    final LauncherDriver driver;
    final LevelScreen screen;

    LevelDriver(LauncherDriver driver) {
        this.driver = driver;
        driver.until(LevelScreen.class);
        screen = (LevelScreen) driver.top();
        waitForStart();
    }

    /** The loading slider, then the fade that a tap clears. */
    void waitForStart() {
        driver.frames(1);
        // Waits up to 400 frames for the level to be unpaused with the fade active, then taps the
        // fade sprite whether or not that state was reached.
        for (int i = 0; i < 400 && (screen.level.paused || !screen.fadeActive); i++) driver.frames(1);
        driver.tap(screen.fadeSprite);
    }

    /** The first level cell of the level select. */
    static LevelDriver startLevel1() {
        LauncherDriver driver = LauncherDriver.toMenu();
        // Two frames let the pushed level select lay out its cells before images() searches for
        // them.
        driver.stack().pushScene(52555);
        driver.frames(2);
        driver.tap(driver.images("OneLevelMaket", 0, 0).get(0));
        return new LevelDriver(driver);
    }

    /** A level pushed the way the level select does it. */
    static LevelDriver startLevel(int index) {
        LauncherDriver driver = LauncherDriver.toMenu();
        // Set before the push; GameOverVideoTest shows that startLevel(2) gives levelIndex 2.
        driver.game().currentLevel = index;
        driver.stack().pushScene(32354);
        return new LevelDriver(driver);
    }

    /** Holds the right button and jumps until the finish, then waits for the win screen. */
    void runToFinish() {
        press(screen.rightButton);
        // Ends when pendingDelay turns nonzero, when the level is over, or after 1500 frames; the
        // jump is tapped at i = 0, 40, 80 and so on.
        for (int i = 0; i < 1500 && screen.pendingDelay == 0 && !screen.levelOver; i++) {
            if (i % 40 == 0) tapDown(screen.jumpButton);
            driver.frames(1);
        }
        release(screen.rightButton);
        // 200 frames leave time for the end screen before callers tap it.
        driver.frames(200);
    }

    /** Level 3: runs back and forth through the hedgehog at x 23-25 m until the level is over. */
    void runIntoHedgehog() {
        android.app.Activity activity = driver.controller.get();
        // Android key codes 22 and 21 are DPAD_RIGHT and DPAD_LEFT; 43 - key swaps them (43 - 22 =
        // 21 and 43 - 21 = 22).
        int key = 22;
        activity.onKeyDown(key, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, key));
        for (int i = 0; i < 3000 && !screen.levelOver; i++) {
            float x = screen.player.getPosition().x;
            // Turns back past x 27 going right and below x 21 going left, so every pass crosses
            // 23-25; the loop gives up after 3000 frames.
            if (key == 22 && x > 27 || key == 21 && x < 21) {
                activity.onKeyUp(key, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, key));
                key = 43 - key;
                activity.onKeyDown(key, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, key));
            }
            driver.frames(1);
        }
        activity.onKeyUp(key, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, key));
        // The held key is released first, then 60 frames run so the lost screen can show.
        driver.frames(60);
    }

    int[] screenPoint(Actor actor) {
        Viewport viewport = screen.stage.getViewport();
        // Unlike LauncherDriver.tap, this uses only the actor's own position without adding its
        // parents, so it fits actors placed directly on the stage.
        int x = viewport.getScreenX() + Math.round(actor.getX(Align.center) / viewport.getWorldWidth() * viewport.getScreenWidth());
        int yUp = viewport.getScreenY() + Math.round(actor.getY(Align.center) / viewport.getWorldHeight() * viewport.getScreenHeight());
        return new int[]{x, Gdx.graphics.getHeight() - 1 - yUp};
    }

    /** A finger put down on the actor and kept there. */
    void press(Actor actor) {
        int[] p = screenPoint(actor);
        // Pointer 0 stays down until release touches up at the same point.
        Gdx.input.getInputProcessor().touchDown(p[0], p[1], 0, 0);
    }

    void release(Actor actor) {
        int[] p = screenPoint(actor);
        Gdx.input.getInputProcessor().touchUp(p[0], p[1], 0, 0);
    }

    /** A second finger tapping the actor. */
    void tapDown(Actor actor) {
        int[] p = screenPoint(actor);
        // Uses pointer 1, so a right button held by pointer 0 is not lifted.
        Gdx.input.getInputProcessor().touchDown(p[0], p[1], 1, 0);
        Gdx.input.getInputProcessor().touchUp(p[0], p[1], 1, 0);
    }
}
