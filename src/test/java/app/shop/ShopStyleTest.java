/*
 * Buys a style with gold through ShopSkinsTest's helpers and checks that a style dearer than the
 * balance is left alone. Purchase, balance and selection must survive a restart.
 */
package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldavik.mkenin.runner.FarmGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopStyleTest {

    /** Opens the shop from the level select and selects its style tab (the fourth, after packs). */
    static LauncherDriver openStyles(int gold) {
        LauncherDriver driver = ShopSkinsTest.openShop(0, gold);
        driver.tap(driver.images("shopWindow", 0, 497).get(3));
        return driver;
    }

    @Test
    public void aStyleBoughtWithGoldStaysBoughtAndShortGoldBuysNothing() {
        LauncherDriver driver = openStyles(2000);
        FarmGame game = driver.game();

        // Style 1 costs 1500: 2000 drops to 500, its cost becomes 0 to mark it bought, and it is
        // selected.
        ShopSkinsTest.takeOrTry(driver, 1);
        assertEquals(500, game.gold);
        assertEquals(0, game.styleGoldCosts[1]);
        assertEquals(1, game.selectedStyle);

        // Style 2 costs 1500 too, more than the 500 left, so gold and its cost stay as they are.
        ShopSkinsTest.takeOrTry(driver, 2);
        assertEquals(500, game.gold);
        assertEquals(1500, game.styleGoldCosts[2]);

        driver.controller.pause().stop().destroy();
        LauncherDriver again = LauncherDriver.toMenu();
        FarmGame restarted = again.game();
        assertEquals(500, restarted.gold);
        assertEquals(0, restarted.styleGoldCosts[1]);
        assertTrue(restarted.styleGoldCosts[2] > 0);
        assertEquals(1, restarted.selectedStyle);
        // Pushing scene id 95437 on the restarted scene stack must put a ShopScreen on top.
        again.stack().pushScene(95437);
        assertTrue(again.top() instanceof ShopScreen);
    }
}
