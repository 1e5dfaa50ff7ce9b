package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.raldavik.mkenin.runner.FarmGame;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopPurchaseTest {

    @Test
    public void aCardPurchaseIsCancelledRestoreFindsNothingAndADeliveredGoldPackPays() {
        LauncherDriver driver = new LauncherDriver();
        FarmGame game = driver.game();
        // the billing stand-in, but the store knows a price, so the cards show their buttons
        game.billing = new x1.f_2() {
            @Override
            public x1.b_2 d(String identifier) {
                return new x1.b_2("0.99", "USD");
            }
        };
        driver.until(MenuScreen.class);
        driver.frames(30);
        game.firstRunGame = false;
        driver.tap(driver.images("guibuttons", 0, 0).get(0));
        driver.until(Screen52555.class);
        driver.tap(driver.images("levelsButtons", 384, 0).get(0));
        driver.until(ShopScreen.class);

        // restore first, then the four pack cards: special pack, full pack, 50 000 gold, no ads;
        // the store cancels the special pack and the gold: no gold and nothing unlocked
        List<d2.b_2> buttons = driver.images("shopWindow", 0, 1301);
        driver.tap(buttons.get(1));
        driver.tap(buttons.get(3));
        assertEquals(0, game.gold);
        assertFalse(game.unlockedAll);

        assertNull(FarmGame.purchaseListener);
        driver.tap(buttons.get(0));
        assertNotNull(FarmGame.purchaseListener);
        assertEquals(0, game.gold);
        assertFalse(game.unlockedAll);

        game.billing.deliver("com.gold.runner.50000");
        assertEquals(50000, game.gold);
    }
}
