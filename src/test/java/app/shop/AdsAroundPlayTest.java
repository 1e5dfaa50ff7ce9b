package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.raldavik.mkenin.runner.FarmGame;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.AdNetwork;

@RunWith(RobolectricTestRunner.class)
public class AdsAroundPlayTest {

    static void restart(LevelDriver level) {
        level.driver.tap(level.screen.pauseButton);
        level.driver.tap(level.driver.images("gameOverMaket", 128, 512).get(0));
        level.waitForStart();
    }

    /** Restarts ask for an interstitial, shown only minSecondsToFullscreen (120) after the last; the banner goes with play. */
    @Test
    public void anInterstitialOnRestartIsRateLimitedAndTheBannerShowsOnlyInPlay() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("settingsFarm", Context.MODE_PRIVATE).edit()
                .putBoolean("showBannerInGame", true).commit();
        LevelDriver level = LevelDriver.startLevel1();
        AdNetwork ads = (AdNetwork) LauncherDriver.field(level.driver.controller.get(), "ads");
        assertTrue(ads.bannerVisible);

        restart(level);
        assertEquals(0, ads.interstitialsShown);
        Field last = FarmGame.class.getDeclaredField("lastInterstitialTime");
        last.setAccessible(true);
        last.setLong(level.driver.game(), System.currentTimeMillis() - 121_000);
        restart(level);
        assertEquals(1, ads.interstitialsShown);
        restart(level);
        assertEquals(1, ads.interstitialsShown);

        level.driver.tap(level.screen.pauseButton);
        level.driver.tap(level.driver.images("gameOverMaket", 256, 512).get(0));
        assertFalse(ads.bannerVisible);
    }
}
