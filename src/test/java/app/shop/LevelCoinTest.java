/*
 * Starts level 1 through the level select and drives the farmer by holding the on-screen right
 * button. The first test runs until x passes 8.7 m or 300 frames pass. It then checks that the
 * hints are gone, that the level gold is a positive multiple of 5 equal to the score, and that the
 * gold label shows banked plus level gold. The second test lets go after 60 frames and checks that
 * the farmer still coasts forward, then holds one x to within 0.001.
 */
package app.shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelCoinTest {

    /**
     * Level 1's hints show until the first move. Its coins lie in the farmer's way (the free magnet
     * at the start pulls them in): each adds 5 to the level's gold and to the score, and the gold
     * counter on the screen rises with them.
     */
    @Test
    public void runningIntoACoinRaisesTheGoldCounter() {
        LevelDriver level = LevelDriver.startLevel1();
        assertEquals(0, level.screen.levelData.gold);
        assertArrayEquals(new String[]{"Move", "Attack", "Jump"}, level.screen.helpTexts);
        assertTrue(level.screen.helpVisible);

        level.press(level.screen.rightButton);
        for (int i = 0; i < 300 && level.screen.player.getPosition().x < 8.7f; i++) {
            level.driver.frames(1);
        }

        assertFalse(level.screen.helpVisible);
        int gold = level.screen.levelData.gold;
        // Coins come in steps of 5, so three coins give 15; the message shows the value if the
        // check fails.
        assertTrue("gold " + gold, gold >= 5 && gold % 5 == 0);
        assertEquals(gold, level.screen.levelData.score);
        // the counter shows the banked gold plus the level's
        assertEquals("" + (level.driver.game().gold + gold), LauncherDriver.text(level.screen.goldLabel));
    }

    /** Let go of the right button on flat ground and the farmer comes to rest. */
    @Test
    public void lettingGoOfRightBringsTheFarmerToRest() {
        LevelDriver level = LevelDriver.startLevel1();
        level.press(level.screen.rightButton);
        level.driver.frames(60);
        level.release(level.screen.rightButton);
        float released = level.screen.player.getPosition().x;

        level.driver.frames(120);
        float x = level.screen.player.getPosition().x;
        // Measured 120 frames after the release, so the check covers coasting as well as stopping.
        assertTrue("x " + x, x > released);
        level.driver.frames(30);
        assertEquals(x, level.screen.player.getPosition().x, 0.001f);
    }
}
