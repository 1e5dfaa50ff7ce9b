package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
        float x = level.screen.player.l().b;
        level.driver.frames(60);
        assertEquals(x, level.screen.player.l().b, 0.0001f);

        // the pause window's buttons: restart (region x 128) and play (region x 0)
        level.driver.tap(level.driver.images("gameOverMaket", 0, 512).get(0));
        assertFalse(level.screen.paused);
        level.press(level.screen.rightButton);
        level.driver.frames(30);
        level.release(level.screen.rightButton);
        assertTrue(level.screen.player.l().b > x + 0.5f);

        level.driver.tap(level.screen.pauseButton);
        level.driver.tap(level.driver.images("gameOverMaket", 128, 512).get(0));
        level.waitForStart();
        assertEquals(2.98f, level.screen.player.l().b, 0.05f);
        assertFalse(level.screen.paused);
    }
}
