/*
 * Boots AndroidLauncher under Robolectric and reaches into its FarmGame and scene stack by
 * reflection. Time passes only through frames, which idles the main looper in 17 ms steps; until
 * and tap build on it. tap turns an actor's stage position into a screen pixel and feeds it to the
 * installed input processor. images and labels walk the stage's actor tree to find widgets by
 * texture region or by text, so tests need no references to them, and field reads private fields
 * up the class chain.
 */
package app.shop;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.raldavik.mkenin.runner.AndroidLauncher;
import com.raldavik.mkenin.runner.FarmGame;

import game.core.SceneStack;
import com.badlogic.gdx.graphics.g2d.GlyphLayout.GlyphRun;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import com.badlogic.gdx.graphics.g2d.GlyphLayout.GlyphRun;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the game from its launcher under Robolectric: frames, the scene on top, and taps that go
 * through the installed input processor like a finger on the screen.
 */
public final class LauncherDriver {
    /**
     * Every other accessor reads its state from this activity.
     */
    public final ActivityController<AndroidLauncher> controller;

    public LauncherDriver() {
        // setup() takes the activity through create, start and resume, so the game is running when
        // the constructor returns.
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
    }

    /** Launches and runs frames until the start screen has handed over to the menu. */
    public static LauncherDriver toMenu() {
        LauncherDriver driver = new LauncherDriver();
        driver.until(MenuScreen.class);
        // 30 more frames run after the menu first shows on top, before any test taps it.
        driver.frames(30);
        return driver;
    }

    /** The device reports a network with internet, so videos are offered. */
    public LauncherDriver online() {
        // Marks the active network as having NET_CAPABILITY_INTERNET through Robolectric's
        // shadows, and returns this so the call can be chained, as in level.driver.online().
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
        // Reads the private scenes stack of the game's sceneStack; peek throws EmptyStackException
        // while no scene has been pushed.
        Stack<?> scenes = (Stack<?>) field(field(game(), "sceneStack"), "scenes");
        return (GameScreenBase) scenes.peek();
    }

    public SceneStack stack() {
        // The stack is reached through the top screen, so at least one scene must already be on
        // it.
        return top().sceneStack;
    }

    public void frames(int count) {
        // One frame is 17 ms of looper time, so frames(60) advances 1020 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17L * count));
    }

    public void until(Class<? extends GameScreenBase> scene) {
        // Checks before each frame and gives up after 1000 frames (17 s of looper time), then
        // throws so that the failure names the scene it waited for.
        for (int i = 0; i < 1000 && !scene.isInstance(top()); i++) frames(1);
        if (!scene.isInstance(top())) throw new AssertionError("never reached " + scene.getSimpleName());
    }

    /** The stage the top screen handed to the input. */
    public Stage stage() {
        // The cast assumes the installed processor is a Stage; any other processor would throw
        // ClassCastException.
        return (Stage) Gdx.input.getInputProcessor();
    }

    /** A touch down and up at the actor's centre, in screen pixels through the input processor. */
    public void tap(Actor actor) {
        // Starts at the actor's centre in its parent's coordinates and adds each ancestor's raw x
        // and y to reach stage coordinates; ancestor scale and rotation are not applied.
        float[] p = {actor.getX(Align.center), actor.getY(Align.center)};
        for (Group g = actor.getParent(); g != null; g = g.getParent()) {
            // the fields, since panels report their content's position through getX() and getY()
            p[0] += (Float) field(g, "x");
            p[1] += (Float) field(g, "y");
        }
        Viewport viewport = stage().getViewport();
        // Maps world to screen by the viewport ratio; with a world width of 800 on 1600 screen
        // pixels and screenX 0, world x 100 lands on pixel 200.
        int x = viewport.getScreenX() + Math.round(p[0] / viewport.getWorldWidth() * viewport.getScreenWidth());
        int yUp = viewport.getScreenY() + Math.round(p[1] / viewport.getWorldHeight() * viewport.getScreenHeight());
        // Input y runs down from the top, so the upward y is flipped against the window height;
        // with a height of 1000, yUp 0 becomes 999.
        int y = Gdx.graphics.getHeight() - 1 - yUp;
        InputProcessor input = Gdx.input.getInputProcessor();
        input.touchDown(x, y, 0, 0);
        input.touchUp(x, y, 0, 0);
        // Two frames let the game act on the tap before the caller checks its effect.
        frames(2);
    }

    /**
     * Visible images drawn from the game's texture key, cut at one of the region corners given as
     * x, y pairs, in tree order.
     */
    public List<Image> images(String key, int... corners) {
        List<Image> found = new ArrayList<>();
        // Textures are compared by identity with game().getTexture(key), so only images that share
        // that Texture instance match.
        collect(stage().getRoot(), game().getTexture(key), corners, found);
        return found;
    }

    private static void collect(Group group, Texture texture, int[] corners, List<Image> found) {
        for (Actor child : group.getChildren()) {
            if (!child.isVisible()) continue;
            if (child instanceof Image && ((Image) child).getDrawable() != null) {
                TextureRegion region = ((Image) child).getDrawable().getRegion();
                // corners must come in x, y pairs; an image that matches two pairs is added twice.
                for (int i = 0; region != null && i < corners.length; i += 2) {
                    if (region.getTexture() == texture && region.getRegionX() == corners[i] && region.getRegionY() == corners[i + 1]) {
                        found.add((Image) child);
                    }
                }
            }
            // An invisible group is skipped with everything inside it, because the continue above
            // comes before this recursion.
            if (child instanceof Group) collect((Group) child, texture, corners, found);
        }
    }

    /** The texts of the visible labels, in tree order. */
    public List<String> labels() {
        return labels(stage().getRoot());
    }

    public static List<String> labels(Group group) {
        List<String> texts = new ArrayList<>();
        collectLabels(group, texts);
        return texts;
    }

    private static void collectLabels(Group group, List<String> texts) {
        for (Actor child : group.getChildren()) {
            if (!child.isVisible()) continue;
            // Only gameover.FadingLabel instances are collected; other label types are passed
            // over.
            if (child instanceof gameover.FadingLabel) texts.add(text((gameover.FadingLabel) child));
            if (child instanceof Group) collectLabels((Group) child, texts);
        }
    }

    /** The text a label lays out. */
    public static String text(gameover.FadingLabel label) {
        // Reads the label's private BitmapFontCache and joins the glyph runs of its first layout;
        // a cache with no layouts would throw at get(0).
        BitmapFontCache layout = (BitmapFontCache) field(label, "layout");
        StringBuilder text = new StringBuilder();
        for (GlyphRun run : layout.getLayouts().get(0).runs) text.append(run.text);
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
