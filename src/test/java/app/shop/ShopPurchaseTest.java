/*
 * Opens the shop from the menu by way of the level select, then taps the restore button and the
 * four pack cards against a store that cancels every purchase. Four cancellations must reach the
 * billing log while gold stays 0, adsDisabled true and unlockedAll false. A gold pack then
 * delivered straight through game.billing must add its full amount.
 */
package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.raldavik.mkenin.runner.FarmGame;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShopPurchaseTest {

    @Test
    public void aCardPurchaseIsCancelledRestoreFindsNothingAndADeliveredGoldPackPays() {
        LauncherDriver driver = LauncherDriver.toMenu();
        FarmGame game = driver.game();
        game.firstRunGame = false;
        driver.tap(driver.images("guibuttons", 0, 0).get(0));
        driver.until(LevelSelectScreen.class);
        driver.tap(driver.images("levelsButtons", 384, 0).get(0));
        driver.until(ShopScreen.class);
        // each of the four cards shows its price from the store, the special pack an old price too
        assertEquals(5, driver.labels().stream().filter(text -> text.endsWith(" USD")).count());

        // restore first, then the four pack cards: special pack, full pack, 50 000 gold, no ads;
        // the store cancels each purchase and the restore finds nothing
        List<Image> buttons = driver.images("shopWindow", 0, 1301);
        // subList(1, 5) leaves out the restore button at index 0, so each pack card is tapped once
        // before restore.
        for (Image card : buttons.subList(1, 5)) driver.tap(card);
        driver.tap(buttons.get(0));
        assertEquals(4, ShadowLog.getLogsForTag("billing").stream().filter(l -> l.msg.equals("handlePurchaseCanceled")).count());
        assertEquals(0, game.gold);
        assertTrue(game.adsDisabled);
        assertFalse(game.unlockedAll);

        // No shop tap is involved here; the delivery alone takes gold from 0 to 50000.
        game.billing.deliver("com.gold.runner.50000");
        assertEquals(50000, game.gold);
    }
}
