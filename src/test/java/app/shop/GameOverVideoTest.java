/*
 * Runs level 3 into the hedgehog three times with the network online. The first loss is continued
 * through the free panel (index 1), which must cost nothing, clear firstResqueLive in the
 * preferences and refill lives to maxLives. The second loss goes through the video panel, which
 * must count one rewarded video. The third loss uses restart, which must start index 2 again with
 * full lives.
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
public class GameOverVideoTest {

    /**
     * Level 3 lost three times by running into the hedgehog: the lost screen comes with no stars and
     * no score, the first gold continue is free, the next continue takes a video, and restart from
     * the lost screen gives the lives back.
     */
    @Test
    public void firstContinueIsFreeThenVideoContinuesAndRestartRefillsLives() {
        LevelDriver level = LevelDriver.startLevel(2);
        LauncherDriver driver = level.driver.online();
        FarmGame game = driver.game();
        AdNetwork ads = (AdNetwork) LauncherDriver.field(driver.controller.get(), "ads");
        // Read before any loss, so the free continue can be shown to leave banked gold unchanged.
        int gold = game.gold;

        level.runIntoHedgehog();
        // lost: no lives, no stars and no score saved, and the lost screen offers a free continue
        assertEquals(0, game.lives);
        assertTrue(level.screen.levelOver);
        assertEquals(0, level.screen.levelData.stars);
        assertEquals(0, game.getScore(2));
        assertTrue(level.screen.rescueDialog.getParent() != null);
        assertTrue(LauncherDriver.labels(level.screen.rescueDialog).contains(game.getLocalizedString("freeStr")));
        driver.tap(driver.images("gameOverMaket", 485, 448).get(1));
        assertEquals(gold, game.gold);
        assertFalse(Gdx.app.getPreferences("settingsFarm").getBoolean("firstResqueLive", true));
        assertEquals(game.maxLives, game.lives);
        assertFalse(level.screen.levelOver);

        // Clears the fade sprite, as waitForStart does, before the next run into the hedgehog.
        driver.tap(level.screen.fadeSprite);
        level.runIntoHedgehog();
        driver.tap(driver.images("gameOverMaket", 485, 448).get(0));
        assertEquals(1, ads.rewardedShown);
        assertEquals(game.maxLives, game.lives);
        assertFalse(level.screen.levelOver);

        driver.tap(level.screen.fadeSprite);
        level.runIntoHedgehog();
        driver.tap(driver.images("gameOverMaket", 128, 512).get(0));
        level.waitForStart();
        assertEquals(game.maxLives, game.lives);
        assertEquals(2, level.screen.levelIndex);
    }
}
