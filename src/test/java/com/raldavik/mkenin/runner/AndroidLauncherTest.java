package com.raldavik.mkenin.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.shop.GameScreenBase;
import app.shop.MenuScreen;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Stack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class AndroidLauncherTest {

    /** Launches the app and runs frames until the menu is on top of the scene stack. */
    static AndroidLauncher launchIntoMenu() {
        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        for (int i = 0; i < 1000 && !(top(launcher) instanceof MenuScreen); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        return launcher;
    }

    static GameScreenBase top(AndroidLauncher launcher) {
        return (GameScreenBase) ((Stack<?>) read(launcher.game.gameLoop, "scenes")).peek();
    }

    static Object read(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    static String text(Object label) {
        return ((n1.d_2) ((n1.c_2) read(label, "layout")).j().get(0)).a.get(0).text;
    }

    @Test
    public void startsThroughTheLoadingScreenIntoTheMenu() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("settingsFarm", Context.MODE_PRIVATE).edit()
                .putInt("gold", 2345).putInt("maxLives", 4).commit();
        try (DataOutputStream out = new DataOutputStream(
                new FileOutputStream(new File(context.getFilesDir(), "farmLevels0.stn")))) {
            out.writeInt(2);
            out.writeByte(3);
            out.writeInt(120);
            out.writeByte(2);
            out.writeInt(80);
        }

        AndroidLauncher launcher = launchIntoMenu();

        MenuScreen menu = (MenuScreen) top(launcher);
        assertTrue(FarmGame.assets.isQueueEmpty());
        b2.h_2 stage = (b2.h_2) read(menu, "stage");
        b2.b_2 play = image(stage, "guibuttons.png", 0, 0);
        b2.b_2 settings = image(stage, "guibuttons.png", 256, 0);
        assertNotNull(play);
        assertNotNull(settings);
        assertEquals(1, play.x().c);
        assertEquals(1, settings.x().c);
        assertEquals("2345", text(read(menu, "coinLabel")));
        assertEquals("5", text(read(menu, "ballsLabel")));
        assertEquals("4", text(read(menu, "distanceLabel")));
    }

    /** The stage's top actor cut from the named image at region (x, y), or null. */
    static b2.b_2 image(b2.h_2 stage, String file, int x, int y) {
        for (Object actor : stage.getRoot().D0()) {
            if (!(actor instanceof d2.b_2) || ((d2.b_2) actor).getDrawable() == null) continue;
            n1.j_2 region = ((d2.b_2) actor).getDrawable().getRegion();
            if (region != null && region.f().toString().endsWith(file)
                    && region.getRegionX() == x && region.getRegionY() == y) return (b2.b_2) actor;
        }
        return null;
    }

    /** Taps the game's view at the centre of a stage actor, as a finger would. */
    static void tap(AndroidLauncher launcher, b2.h_2 stage, b2.b_2 actor) {
        h2.c_2 viewport = stage.getViewport();
        float scale = viewport.getScreenWidth() / viewport.getWorldWidth();
        float x = viewport.getScreenX() + actor.J(1) * scale;
        float y = e1.h_2.b.getHeight() - (viewport.getScreenY() + actor.L(1) * scale);
        View view = ((ViewGroup) launcher.findViewById(android.R.id.content)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    @Test
    public void aRewardedVideoForGoldInTheMenuPays1500ThenAnother1700() {
        AndroidLauncher launcher = launchIntoMenu();
        MenuScreen menu = (MenuScreen) top(launcher);
        b2.h_2 stage = (b2.h_2) read(menu, "stage");
        b2.b_2 goldButton = image(stage, "goldpurchase.png", 128, 6);

        tap(launcher, stage, goldButton);
        assertEquals(1500, launcher.game.gold);
        tap(launcher, stage, goldButton);
        assertEquals(3200, launcher.game.gold);

        assertEquals(2, launcher.ads.rewardedShown);
        assertEquals("3200", text(read(menu, "coinLabel")));
        assertEquals("+1900", text(read(menu, "rewardLabel")));
        assertEquals(3200, RuntimeEnvironment.getApplication()
                .getSharedPreferences("settingsFarm", Context.MODE_PRIVATE).getInt("gold", 0));
    }
}
