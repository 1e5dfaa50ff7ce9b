/*
 * Drives level 1 to a win twice through LevelDriver and LauncherDriver and checks that the win
 * screen's double-reward panel pays twice the level score into the banked gold. The first payout
 * must clear the freeRewardX2 preference without a rewarded video, and the second must go through
 * AdNetwork's rewardedShown counter. online() is called before either win so that a video can be
 * offered at all.
 */
package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.raldavik.mkenin.runner.FarmGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import platform.AdNetwork;

@RunWith(RobolectricTestRunner.class)
public class DoubleRewardTest {

    /**
     * Level 1 won twice: the first double reward is free, the second takes a video; restart
     * plays the same level again and the menu button goes back to the level select.
     */
    @Test
    public void doubleRewardFreeOnceThenByVideoWithRestartAndBack() {
        LevelDriver level = LevelDriver.startLevel1();
        LauncherDriver driver = level.driver.online();
        FarmGame game = driver.game();
        // The ad object is read by reflection from the activity so that the test can count
        // rewardedShown.
        AdNetwork ads = (AdNetwork) LauncherDriver.field(driver.controller.get(), "ads");

        level.runToFinish();
        // Gold and score are read after the win but before the tap, so the expected total is gold
        // + score * 2; for example, 100 banked gold and a score of 40 must give 180.
        int gold = game.gold;
        int score = level.screen.levelData.score;
        driver.tap(driver.images("gameOverMaket", 485, 448).get(0));
        assertEquals(gold + score * 2, game.gold);
        // The dialog's labels must hold score * 3 as text, for example "120" for a score of 40.
        assertTrue(LauncherDriver.labels(level.screen.rescueDialog).contains("" + score * 3));
        assertFalse(Gdx.app.getPreferences("settingsFarm").getBoolean("freeRewardX2", true));
        assertEquals(0, ads.rewardedShown);

        // Restart panel (region 128,512); waitForStart then waits through loading and clears the
        // fade before the second run.
        driver.tap(driver.images("gameOverMaket", 128, 512).get(0));
        level.waitForStart();

        level.runToFinish();
        gold = game.gold;
        score = level.screen.levelData.score;
        driver.tap(driver.images("gameOverMaket", 485, 448).get(0));
        assertEquals(1, ads.rewardedShown);
        assertEquals(gold + score * 2, game.gold);

        driver.tap(driver.images("gameOverMaket", 256, 512).get(0));
        assertTrue(driver.top() instanceof LevelSelectScreen);
    }
}
