/*
 * Runs the launcher activity in an 800 by 480 dp landscape configuration. One test seeds
 * preferences and a level-record file and follows the StartScreen into the menu. The other taps
 * the menu's gold button twice with real MotionEvents and checks the video payouts.
 */
package com.raldavik.mkenin.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.shop.LauncherDriver;
import app.shop.MenuScreen;
import app.shop.StartScreen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AndroidLauncherTest {

    /**
     * Reads the label's BitmapFontCache by field name and returns only the first run of its first
     * glyph layout, so text split into several runs comes back in part.
     */
    static String text(Object screen, String label) {
        BitmapFontCache layout = (BitmapFontCache) LauncherDriver.field(LauncherDriver.field(screen, label), "layout");
        return ((GlyphLayout) layout.getLayouts().get(0)).runs.get(0).text;
    }

    @Test
    public void startsThroughTheLoadingScreenIntoTheMenu() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("settingsFarm", Context.MODE_PRIVATE).edit()
                .putInt("gold", 2345).putInt("maxLives", 4).commit();
        // An int 2 and then two byte-int pairs, in the layout the game reads back; the bytes 3 and
        // 2 add up to the 5 stars the menu must show.
        try (DataOutputStream out = new DataOutputStream(
                new FileOutputStream(new File(context.getFilesDir(), "farmLevels0.stn")))) {
            out.writeInt(2);
            out.writeByte(3);
            out.writeInt(120);
            out.writeByte(2);
            out.writeInt(80);
        }

        LauncherDriver driver = new LauncherDriver();
        assertTrue(driver.top() instanceof StartScreen);
        // Checked right after the activity starts and before until() lets loading finish, so the
        // queue is still being worked.
        assertTrue(FarmGame.assets.getProgress() < 100);
        driver.until(MenuScreen.class);

        MenuScreen menu = (MenuScreen) driver.top();
        assertTrue(FarmGame.assets.isQueueEmpty());
        assertEquals(1, driver.images("guibuttons", 0, 0).size());
        assertEquals(1, driver.images("guibuttons", 256, 0).size());
        assertEquals("2345", text(menu, "goldLabel"));
        assertEquals("5", text(menu, "starsLabel"));
        assertEquals("4", text(menu, "livesLabel"));
    }

    /** Taps the game's view at the centre of a stage actor, as a finger would. */
    static void tap(AndroidLauncher launcher, Stage stage, Actor actor) {
        Viewport viewport = stage.getViewport();
        // Stage y grows upward and view y downward, so y is flipped against the window height.
        // Both axes are scaled by the viewport's width ratio from world to screen and shifted by
        // its screen offset.
        float scale = viewport.getScreenWidth() / viewport.getWorldWidth();
        float x = viewport.getScreenX() + actor.getX(Align.center) * scale;
        float y = Gdx.graphics.getHeight() - (viewport.getScreenY() + actor.getY(Align.center) * scale);
        // The content view's first child is the game's view, which is where the touches must land.
        View view = ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Running the main looper for 16 ms lets posted work finish before the test reads state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    @Test
    public void aRewardedVideoForGoldInTheMenuPays1500ThenAnother1700() {
        LauncherDriver driver = LauncherDriver.toMenu();
        AndroidLauncher launcher = driver.controller.get();
        Actor goldButton = driver.images("goldpurchase", 128, 6).get(0);

        tap(launcher, driver.stage(), goldButton);
        // The first video pays 1500 and the second 1700, 3200 in all, which the preferences must
        // hold too.
        assertEquals(1500, launcher.game.gold);
        tap(launcher, driver.stage(), goldButton);
        assertEquals(3200, launcher.game.gold);

        assertEquals(2, launcher.ads.rewardedShown);
        assertEquals("3200", text(driver.top(), "goldLabel"));
        assertEquals("+1900", text(driver.top(), "rewardLabel"));
        assertEquals(3200, RuntimeEnvironment.getApplication()
                .getSharedPreferences("settingsFarm", Context.MODE_PRIVATE).getInt("gold", 0));
    }
}
