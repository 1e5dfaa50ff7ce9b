package app.shop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.raldavik.mkenin.runner.AndroidLauncher;
import com.raldavik.mkenin.runner.FarmGame;

import game.core.SceneStack;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the game from its launcher under Robolectric: frames, the scene on top, and taps that go
 * through the installed input processor like a finger on the screen.
 */
public final class LauncherDriver {
    public final ActivityController<AndroidLauncher> controller;

    public LauncherDriver() {
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
    }

    /** Launches and runs frames until the start screen has handed over to the menu. */
    public static LauncherDriver toMenu() {
        LauncherDriver driver = new LauncherDriver();
        driver.until(MenuScreen.class);
        driver.frames(30);
        return driver;
    }

    /** The device reports a network with internet, so videos are offered. */
    public LauncherDriver online() {
        android.net.ConnectivityManager connectivity = controller.get().getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        return this;
    }

    public FarmGame game() {
        return (FarmGame) field(controller.get(), "game");
    }

    public GameScreenBase top() {
        Stack<?> scenes = (Stack<?>) field(field(game(), "sceneStack"), "scenes");
        return (GameScreenBase) scenes.peek();
    }

    public SceneStack stack() {
        return top().sceneStack;
    }

    public void frames(int count) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17L * count));
    }

    public void until(Class<? extends GameScreenBase> scene) {
        for (int i = 0; i < 1000 && !scene.isInstance(top()); i++) frames(1);
        if (!scene.isInstance(top())) throw new AssertionError("never reached " + scene.getSimpleName());
    }

    /** The stage the top screen handed to the input. */
    public b2.h_2 stage() {
        return (b2.h_2) e1.h_2.d.getInputProcessor();
    }

    /** A touch down and up at the actor's centre, in screen pixels through the input processor. */
    public void tap(b2.Actor actor) {
        float[] p = {actor.J(1), actor.L(1)};
        for (b2.Group g = actor.getParent(); g != null; g = g.getParent()) {
            // the fields, since panels report their content's position through I() and K()
            p[0] += (Float) field(g, "x");
            p[1] += (Float) field(g, "y");
        }
        h2.c_2 viewport = stage().getViewport();
        int x = viewport.getScreenX() + Math.round(p[0] / viewport.getWorldWidth() * viewport.getScreenWidth());
        int yUp = viewport.getScreenY() + Math.round(p[1] / viewport.getWorldHeight() * viewport.getScreenHeight());
        int y = e1.h_2.b.getHeight() - 1 - yUp;
        core.InputProcessor input = e1.h_2.d.getInputProcessor();
        input.touchDown(x, y, 0, 0);
        input.touchUp(x, y, 0, 0);
        frames(2);
    }

    /**
     * Visible images drawn from the game's texture key, cut at one of the region corners given as
     * x, y pairs, in tree order.
     */
    public List<d2.b_2> images(String key, int... corners) {
        List<d2.b_2> found = new ArrayList<>();
        collect(stage().getRoot(), game().getTexture(key), corners, found);
        return found;
    }

    private static void collect(b2.Group group, m1.Texture texture, int[] corners, List<d2.b_2> found) {
        for (b2.Actor child : group.D0()) {
            if (!child.isVisible()) continue;
            if (child instanceof d2.b_2 && ((d2.b_2) child).getDrawable() != null) {
                n1.j_2 region = ((d2.b_2) child).getDrawable().getRegion();
                for (int i = 0; region != null && i < corners.length; i += 2) {
                    if (region.f() == texture && region.getRegionX() == corners[i] && region.getRegionY() == corners[i + 1]) {
                        found.add((d2.b_2) child);
                    }
                }
            }
            if (child instanceof b2.Group) collect((b2.Group) child, texture, corners, found);
        }
    }

    /** The texts of the visible labels, in tree order. */
    public List<String> labels() {
        return labels(stage().getRoot());
    }

    public static List<String> labels(b2.Group group) {
        List<String> texts = new ArrayList<>();
        collectLabels(group, texts);
        return texts;
    }

    private static void collectLabels(b2.Group group, List<String> texts) {
        for (b2.Actor child : group.D0()) {
            if (!child.isVisible()) continue;
            if (child instanceof gameover.FadingLabel) texts.add(text((gameover.FadingLabel) child));
            if (child instanceof b2.Group) collectLabels((b2.Group) child, texts);
        }
    }

    /** The text a label lays out. */
    public static String text(gameover.FadingLabel label) {
        n1.c_2 layout = (n1.c_2) field(label, "layout");
        StringBuilder text = new StringBuilder();
        for (n1.d_2.a_2 run : layout.j().get(0).a) text.append(run.text);
        return text.toString();
    }

    public static Object field(Object owner, String name) {
        try {
            Class<?> type = owner.getClass();
            while (type.getSuperclass() != null && !hasField(type, name)) type = type.getSuperclass();
            Field f = type.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static boolean hasField(Class<?> type, String name) {
        for (Field f : type.getDeclaredFields()) if (f.getName().equals(name)) return true;
        return false;
    }
}
