/*
 * Runs level 1 through the app with LauncherDriver, which pushes scene 32354, waits for a
 * LevelScreen and advances frames. The first test checks where the map puts the player, coins and
 * finish before the world moves, then lets the world step until the player rests on the ground.
 * The second test holds arrow keys and checks that the two foreground grass copies stay one width
 * apart on whichever side the farmer moves.
 */
package app.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.shop.LauncherDriver;
import app.shop.LevelScreen;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import game.entity.Behavior;
import game.entity.CoinEntity;
import game.entity.PhysicsEntity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelMapTest {
    @Test
    public void levelMapPlacesStartCoinsAndFinishAndThePlayerLandsOnTheGround() throws Exception {
        // Level 1 pushed as the level select does, until it starts: built, the world not yet stepped.
        LauncherDriver driver = LauncherDriver.toMenu();
        driver.stack().pushScene(32354);
        driver.until(LevelScreen.class);
        LevelScreen screen = (LevelScreen) driver.top();
        PlayerLevel level = (PlayerLevel) LauncherDriver.field(screen, "level");
        // Advances one frame at a time, at most 400, until level.paused is false.
        for (int i = 0; i < 400 && level.paused; i++) driver.frames(1);

        // maps/farm_0.tmx: startpos at x 200 with its bottom at 256 px puts the head at
        // (200 + 98.46, 256 + 80.92) px.
        Body head = level.getPlayer().getBody();
        // Body units are pixels divided by 100: 298.46 px gives 2.9846 and 336.92 px gives 3.3692.
        assertEquals(2.9846f, head.getPosition().x, 0.001f);
        assertEquals(3.3692f, head.getPosition().y, 0.001f);

        // Five coins, the first with its bottom-left at (800, 300) px; the body sits at its centre.
        Field body = PhysicsEntity.class.getDeclaredField("body");
        body.setAccessible(true);
        List<Body> coins = new ArrayList<>();
        for (Behavior b : level.levelObjects.layers[level.ballIndex]) {
            if (b instanceof CoinEntity) {
                coins.add((Body) body.get(b));
            }
        }
        assertEquals(5, coins.size());
        // 8.3 and 3.3 are (830, 330) px, 30 px right of and above the bottom-left corner (800,
        // 300).
        assertEquals(8.3f, coins.get(0).getPosition().x, 0.001f);
        assertEquals(3.3f, coins.get(0).getPosition().y, 0.001f);

        // The finish at x 3400 ends the level 246 px further on; two stars were reported.
        assertEquals(3646f, level.levelWidth, 0.01f);
        assertEquals(2, (int) LauncherDriver.field(screen, "collectedStars"));

        // Once the fade is tapped away the world steps: the player falls onto the ground and rests.
        assertFalse(level.contacts.hasGround());
        driver.tap((Actor) LauncherDriver.field(screen, "fadeSprite"));
        // 180 frames is three seconds at 60 per second; the check allows 0.01 of vertical speed.
        driver.frames(180);
        assertEquals(0, head.getLinearVelocity().y, 0.01f);
        assertTrue(level.contacts.hasGround());
    }

    @Test
    public void foregroundGrassCopiesStayEdgeToEdgeWhenTheFarmerTurns() {
        LauncherDriver driver = LauncherDriver.toMenu();
        driver.stack().pushScene(32354);
        driver.until(LevelScreen.class);
        LevelScreen screen = (LevelScreen) driver.top();
        for (int i = 0; i < 400 && ((PlayerLevel) LauncherDriver.field(screen, "level")).paused; i++) driver.frames(1);
        driver.tap((Actor) LauncherDriver.field(screen, "fadeSprite"));
        ParallaxBackground background = (ParallaxBackground) LauncherDriver.field(screen, "parallaxBackground");
        // Layers 4 and 5 are the two grass copies, and their x gap is compared with the first
        // copy's width.
        Sprite[] grass = {background.layers[4], background.layers[5]};

        // Right far enough for the camera to move, then left: the right copy wraps to the left
        // of the other and abuts it; then right again: it wraps back to the right.
        hold(driver, 22, 200);
        // 21 is Android's KEYCODE_DPAD_LEFT and 22 is KEYCODE_DPAD_RIGHT.
        hold(driver, 21, 30);
        // A gap of minus one width, within 2 units, means the second copy now lies directly left
        // of the first.
        assertEquals(-grass[0].getWidth(), grass[1].getX() - grass[0].getX(), 2);
        hold(driver, 22, 30);
        assertEquals(grass[0].getWidth(), grass[1].getX() - grass[0].getX(), 2);
    }

    private static void hold(LauncherDriver driver, int key, int frames) {
        // Key events go straight to the activity, and the key stays down for the given number of
        // frames.
        android.app.Activity activity = driver.controller.get();
        activity.onKeyDown(key, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, key));
        driver.frames(frames);
        activity.onKeyUp(key, new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, key));
    }
}
