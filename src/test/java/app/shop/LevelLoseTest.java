package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.raldavik.mkenin.runner.AndroidLauncher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelLoseTest {

    /**
     * Level 3 has a hedgehog patrolling around x 23-25 m: running back and forth through it with
     * the arrow keys until no lives are left ends on the lost screen.
     */
    @Test
    public void runningIntoTheHedgehogUntilNoLivesAreLeftShowsTheLostScreen() {
        LevelDriver level = LevelDriver.startLevel(2);
        AndroidLauncher activity = level.driver.controller.get();
        assertEquals(2, level.driver.game().lives);

        int key = 22;
        activity.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
        for (int i = 0; i < 3000 && !level.screen.levelOver; i++) {
            float x = level.screen.player.l().b;
            if (key == 22 && x > 27 || key == 21 && x < 21) {
                activity.onKeyUp(key, new KeyEvent(KeyEvent.ACTION_UP, key));
                key = 43 - key;
                activity.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
            }
            level.driver.frames(1);
        }

        assertEquals(0, level.driver.game().lives);
        assertTrue(level.screen.levelOver);
        assertTrue(level.screen.rescueDialog.getParent() != null);
        assertEquals(0, level.screen.levelData.stars);
        assertEquals(0, level.driver.game().getScore(2));
    }
}
