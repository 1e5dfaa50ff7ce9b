/*
 * Plays level 1 through the app and watches the AdNetwork the activity holds. Restarts from the
 * pause window count interstitials, and leaving to the menu hides the banner. The restart helper
 * finds the restart icon by its gameOverMaket cell (128, 512).
 */
package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.AdNetwork;

@RunWith(RobolectricTestRunner.class)
public class AdsAroundPlayTest {

    /** Restart from the pause window, after the given time in it. */
    static void restart(LevelDriver level, int pausedMillis) {
        level.driver.tap(level.screen.pauseButton);
        // One frame per 17 ms, so 121000 ms is 7117 frames; integer division means 0 waits no
        // frames.
        level.driver.frames(pausedMillis / 17);
        level.driver.tap(level.driver.images("gameOverMaket", 128, 512).get(0));
        level.waitForStart();
    }

    /** Restarts ask for an interstitial, shown only minSecondsToFullscreen (120) after the last; the banner goes with play. */
    @Test
    public void anInterstitialOnRestartIsRateLimitedAndTheBannerShowsOnlyInPlay() {
        // Committed before the level starts, so the banner setting is in place when play begins.
        RuntimeEnvironment.getApplication().getSharedPreferences("settingsFarm", Context.MODE_PRIVATE).edit()
                .putBoolean("showBannerInGame", true).commit();
        LevelDriver level = LevelDriver.startLevel1();
        AdNetwork ads = (AdNetwork) LauncherDriver.field(level.driver.controller.get(), "ads");
        assertTrue(ads.bannerVisible);

        restart(level, 0);
        assertEquals(0, ads.interstitialsShown);
        // two minutes in the pause window, on the game's clock that Robolectric drives
        restart(level, 121_000);
        // Only this restart, after more than 120 s, shows an interstitial; the immediate restarts
        // before and after it do not.
        assertEquals(1, ads.interstitialsShown);
        restart(level, 0);
        assertEquals(1, ads.interstitialsShown);

        level.driver.tap(level.screen.pauseButton);
        // 256 is the menu icon's cell, and leaving play hides the banner.
        level.driver.tap(level.driver.images("gameOverMaket", 256, 512).get(0));
        assertFalse(ads.bannerVisible);
    }
}
