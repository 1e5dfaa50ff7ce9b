/*
 * Tests the shop's ball tab: a skin whose star need is met, one tried with a video, and a
 * random-pack ball paid with gold. openShop sets stars and gold on the game before walking to the
 * shop. takeOrTry taps a grid cell, then the last button shown, and ShopStyleTest reuses both
 * helpers.
 */
package app.shop;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.raldavik.mkenin.runner.FarmGame;

import java.util.List;
import java.util.stream.IntStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopSkinsTest {

    /** Opens the shop from the level select with the given stars and gold. */
    static LauncherDriver openShop(int stars, int gold) {
        LauncherDriver driver = LauncherDriver.toMenu();
        driver.game().firstRunGame = false;
        driver.game().totalStars = stars;
        driver.game().gold = gold;
        driver.tap(driver.images("guibuttons", 0, 0).get(0));
        driver.until(LevelSelectScreen.class);
        driver.tap(driver.images("levelsButtons", 384, 0).get(0));
        driver.until(ShopScreen.class);
        return driver;
    }

    /** Taps cell i of the open tab (ball or style), then the take/try button it shows. */
    static void takeOrTry(LauncherDriver driver, int i) {
        driver.tap(driver.images("shopWindow", 861, 861, 843, 678).get(i));
        // The take/try button is whichever shopWindow image with these arguments comes last in the
        // list.
        List<Image> buttons = driver.images("shopWindow", 0, 1301);
        driver.tap(buttons.get(buttons.size() - 1));
    }

    @Test
    public void aSkinWhoseStarsAreReachedIsChosenOneShortOfStarsIsTriedWithAVideoAndTheOwnedOneChosenAgainEndsTheTrialAndIsKept() {
        // with the 6 stars skin 1 needs, the skins tab opens first
        LauncherDriver driver = openShop(6, 0);
        FarmGame game = driver.game();
        assertEquals(0, game.maskStars[1]);
        // With 6 stars skin 1 needs nothing more, so tapping its cell alone selects it.
        driver.tap(driver.images("shopWindow", 861, 861, 843, 678).get(1));
        assertEquals(1, game.selectedBall);

        takeOrTry(driver, 2);
        assertEquals(2, game.trialBall);
        assertEquals(1, game.selectedBall);
        assertEquals(12, game.maskStars[2]);

        // choosing the owned skin again ends the trial, and the choice outlasts a restart
        driver.tap(driver.images("shopWindow", 861, 861, 843, 678).get(1));
        assertEquals(1, game.selectedBall);
        assertEquals(-1, game.trialBall);
        // Pausing, stopping and destroying the activity ends this run; toMenu starts a fresh one
        // that must still report skin 1.
        driver.controller.pause().stop().destroy();
        assertEquals(1, LauncherDriver.toMenu().game().selectedBall);
    }

    @Test
    public void aRandomStarPackBallCosts10000GoldAndIsThenTakenWithAVideo() {
        LauncherDriver driver = openShop(0, 8500);
        FarmGame game = driver.game();
        driver.tap(driver.images("shopWindow", 0, 497).get(2));
        // restore, random ball, video for gold
        List<Image> buttons = driver.images("shopWindow", 0, 1301, 283, 1301);
        // 8500 is short of the 10000 price, so the first draw buys nothing; the video adds 1500 to
        // make exactly 10000, which the second draw spends.
        driver.tap(buttons.get(1));
        assertEquals(8500, game.gold);
        driver.tap(buttons.get(2));
        assertEquals(10000, game.gold);
        driver.tap(buttons.get(1));
        assertEquals(0, game.gold);

        // The draw leaves exactly one of balls 14 to 25 at maskStars 1; its cell is that number
        // minus 14, and taking it sets the value to 0.
        int[] drawn = IntStream.range(14, 26).filter(i -> game.maskStars[i] == 1).toArray();
        assertEquals(1, drawn.length);
        takeOrTry(driver, drawn[0] - 14);
        assertEquals(drawn[0], game.selectedBall);
        assertEquals(0, game.maskStars[drawn[0]]);
    }
}
