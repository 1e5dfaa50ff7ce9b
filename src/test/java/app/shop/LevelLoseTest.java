package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelLoseTest {

    /** Running back and forth through level 3's hedgehog until no lives are left ends on the lost screen. */
    @Test
    public void runningIntoTheHedgehogUntilNoLivesAreLeftShowsTheLostScreen() {
        LevelDriver level = LevelDriver.startLevel(2);
        assertEquals(2, level.driver.game().lives);

        level.runIntoHedgehog();

        assertEquals(0, level.driver.game().lives);
        assertTrue(level.screen.levelOver);
        assertTrue(level.screen.rescueDialog.getParent() != null);
        assertEquals(0, level.screen.levelData.stars);
        assertEquals(0, level.driver.game().getScore(2));
    }
}
