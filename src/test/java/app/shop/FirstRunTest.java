/*
 * Checks the first-run path from the menu. The play button (guibuttons region 0,0) must open level
 * 1 whatever currentLevel holds, and it must clear firstRunGame both on FarmGame and in the
 * settingsFarm preferences. The test then leaves through the pause window's menu button and taps
 * the third level cell, which must leave the level select on top.
 */
package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstRunTest {

    /** On a first run play goes straight into level 1 over the level select, where level 3 stays locked. */
    @Test
    public void firstPlayOpensLevelOneAndALockedLevelCannotBeChosen() {
        LauncherDriver driver = LauncherDriver.toMenu();
        // a level chosen before must not matter: the first run plays level 1
        driver.game().currentLevel = 2;
        driver.tap(driver.images("guibuttons", 0, 0).get(0));
        // until throws an AssertionError if no level screen comes on top within 1000 frames.
        driver.until(LevelScreen.class);
        assertEquals(0, ((LevelScreen) driver.top()).levelIndex);
        assertFalse(driver.game().firstRunGame);
        assertFalse(Gdx.app.getPreferences("settingsFarm").getBoolean("firstRunGame", true));

        // the pause window's menu button goes back to the level select under the level
        LevelDriver level = new LevelDriver(driver);
        driver.tap(level.screen.pauseButton);
        driver.tap(driver.images("gameOverMaket", 256, 512).get(0));
        assertTrue(driver.top() instanceof LevelSelectScreen);

        // get(2) is the third OneLevelMaket cell in tree order; only level 1 has been entered at
        // this point.
        driver.tap(driver.images("OneLevelMaket", 0, 0).get(2));
        assertTrue(driver.top() instanceof LevelSelectScreen);
    }
}
