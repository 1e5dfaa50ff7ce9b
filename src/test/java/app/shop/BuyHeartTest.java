/*
 * Wins level 1 with 1000 gold, taps next, and buys the offered heart through the BuyHeartDialog
 * found on the stage. The price is read from the dialog's first label, the cost label, and the buy
 * button is found by its take2liveWindow cell (334, 0).
 */
package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.raldavik.mkenin.runner.FarmGame;
import gameover.BuyHeartDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuyHeartTest {

    /**
     * After a win with enough gold, next level first offers a heart: buying it costs the price
     * the window shows and adds a life, and level 2 starts.
     */
    @Test
    public void nextLevelOffersAHeartForGoldThenOpensLevelTwo() {
        LevelDriver level = LevelDriver.startLevel1();
        LauncherDriver driver = level.driver;
        FarmGame game = driver.game();
        game.gold = 1000;
        level.runToFinish();

        driver.tap(driver.images("gameOverMaket", 0, 512).get(0));
        Group window = null;
        for (Actor actor : driver.stage().getRoot().getChildren()) {
            // If there are several, the last BuyHeartDialog among the root's children is kept.
            if (actor instanceof BuyHeartDialog) window = (Group) actor;
        }
        int price = Integer.parseInt(LauncherDriver.labels(window).get(0));
        int gold = game.gold;
        driver.tap(driver.images("take2liveWindow", 334, 0).get(0));

        assertEquals(gold - price, game.gold);
        // After buying, maxLives is 3; it is saved under maxLives in settingsFarm and becomes the
        // lives count when the next level starts.
        assertEquals(3, game.maxLives);
        assertEquals(3, Gdx.app.getPreferences("settingsFarm").getInteger("maxLives", 0));
        level.waitForStart();
        // levelIndex 1 is the level after level 1, matching the level 2 the doc comment expects.
        assertEquals(1, level.screen.levelIndex);
        assertEquals(3, game.lives);
        assertFalse(level.screen.levelOver);
    }
}
