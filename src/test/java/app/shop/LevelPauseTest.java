/*
 * Checks level 1's pause window. The first test moves the farmer, pauses, and finds x unchanged
 * after 60 frames. It resumes with the play button and moves further, then restarts and expects x
 * near 2.98 again. The second test goes online, skips with the panel at region 485,448, and
 * expects index 1 with level 1 stored as score 0 plus a time and lives at maxLives; it then leaves
 * by the menu button.
 */
package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raldavik.mkenin.runner.FarmGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelPauseTest {

    /** The pause button stops the level, resume goes on from the same spot, restart starts it over. */
    @Test
    public void pauseResumeAndRestart() {
        LevelDriver level = LevelDriver.startLevel1();
        level.press(level.screen.rightButton);
        level.driver.frames(60);
        level.release(level.screen.rightButton);

        level.driver.tap(level.screen.pauseButton);
        assertTrue(level.screen.paused);
        float x = level.screen.player.getPosition().x;
        level.driver.frames(60);
        // The tolerance is 0.0001, so any physics step taken while paused fails the check.
        assertEquals(x, level.screen.player.getPosition().x, 0.0001f);

        // the pause window's buttons: restart (region x 128) and play (region x 0)
        level.driver.tap(level.driver.images("gameOverMaket", 0, 512).get(0));
        assertFalse(level.screen.paused);
        level.press(level.screen.rightButton);
        level.driver.frames(30);
        level.release(level.screen.rightButton);
        // 30 held frames after resuming must move the farmer more than 0.5 past the paused x.
        assertTrue(level.screen.player.getPosition().x > x + 0.5f);

        level.driver.tap(level.screen.pauseButton);
        level.driver.tap(level.driver.images("gameOverMaket", 128, 512).get(0));
        level.waitForStart();
        assertEquals(2.98f, level.screen.player.getPosition().x, 0.05f);
        assertFalse(level.screen.paused);
    }

    /**
     * The pause window's skip button plays a video; its reward records level 1 as skipped (score 0
     * with a time) and opens level 2 with full lives; the window's menu button leaves the level.
     */
    @Test
    public void skipWithAVideoOpensTheNextLevel() {
        LevelDriver level = LevelDriver.startLevel1();
        FarmGame game = level.driver.online().game();

        level.driver.tap(level.screen.pauseButton);
        level.driver.tap(level.driver.images("gameOverMaket", 485, 448).get(0));
        // The skip loads the next level on the same screen object, so its loading and fade are
        // waited through as for a restart.
        level.waitForStart();

        assertEquals(1, level.screen.levelIndex);
        assertEquals(0, game.getScore(0));
        assertTrue(game.hasTime(0));
        assertEquals(game.maxLives, game.lives);
        assertFalse(level.screen.levelOver);
        assertFalse(level.screen.paused);

        // the menu button leaves for the level select
        level.driver.tap(level.screen.pauseButton);
        level.driver.tap(level.driver.images("gameOverMaket", 256, 512).get(0));
        // until throws if the level select does not come on top within 1000 frames.
        level.driver.until(LevelSelectScreen.class);
    }
}
