/*
 * Plays levels 2, 4 and 5 through LevelDriver and inspects level objects by reflection, reading
 * the LevelObjects layer at the level's ballIndex to find the chest or the carrot enemy's Box2D
 * body. The run helper holds right, jumps while left of one x, attacks while right of another, and
 * records the highest y reached; it stops early once pendingDelay turns nonzero. Each test then
 * checks one outcome: an opened chest with gold and height, the magnet and the water, an extra
 * life and an inactive carrot, or a life from a video heart.
 */
package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.game.actor.CarrotEnemy;
import app.level.LevelObjects;

import com.badlogic.gdx.physics.box2d.Body;

import game.entity.Behavior;
import game.entity.Chest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelObjectsTest {

    /** Holds right and jumps every 40 frames until x passes stopJumpingAt, then only holds right. */
    private static float run(LevelDriver level, int frames, float stopJumpingAt, float attackAt) {
        // Starts at 0, so the result is never below 0 even if y stays negative.
        float top = 0;
        level.press(level.screen.rightButton);
        for (int i = 0; i < frames && level.screen.pendingDelay == 0; i++) {
            float x = level.screen.player.getPosition().x;
            // Jumps on frames 0, 40, 80 and so on while x is below stopJumpingAt; attacks come
            // every 10 frames once x is above attackAt, and 100 in the chest test keeps them off
            // there.
            if (i % 40 == 0 && x < stopJumpingAt) level.tapDown(level.screen.jumpButton);
            if (i % 10 == 0 && x > attackAt) level.tapDown(level.screen.attackButton);
            level.driver.frames(1);
            top = Math.max(top, level.screen.player.getPosition().y);
        }
        return top;
    }

    /**
     * Level 2: landing on the chest opens it and throws out its coins; the spring launches the
     * farmer high, and the level is still won.
     */
    @Test
    public void theChestPaysOutAndTheSpringLaunches() {
        LevelDriver level = LevelDriver.startLevel(1);
        LevelObjects objects = (LevelObjects) LauncherDriver.field(level.screen.level, "levelObjects");
        Chest chest = null;
        int chests = 0;
        for (Behavior b : objects.layers[level.screen.level.ballIndex]) {
            if (b instanceof Chest) {
                chest = (Chest) b;
                chests++;
            }
        }
        // Exactly one chest must be on that layer, so chest is not null below.
        assertEquals(1, chests);

        float top = run(level, 600, 15, 100);
        assertTrue(chest.isOpened());
        assertTrue("gold " + level.screen.levelData.gold, level.screen.levelData.gold > 50);
        assertTrue("top " + top, top > 8);
        // The run ended by pendingDelay, which runToFinish also treats as the end of a level.
        assertTrue(level.screen.pendingDelay > 0);
    }

    /** Level 4: the map's magnet is taken on the way (no video) and the farmer wades through the water. */
    @Test
    public void theMagnetIsTakenAndTheWaterEntered() {
        LevelDriver level = LevelDriver.startLevel(3);
        int magnets = level.driver.game().magnets;
        boolean wet = false;
        level.press(level.screen.rightButton);
        for (int i = 0; i < 500 && !wet; i++) {
            level.driver.frames(1);
            // inWater is read by reflection every frame; the loop ends on the first frame it is
            // true or after 500 frames.
            wet = (Boolean) LauncherDriver.field(level.screen.level, "inWater");
        }
        assertTrue(wet);
        // magnets was read before the run, so it is the game's count, not a value changed during
        // the level.
        assertEquals(magnets, level.driver.game().activeMagnets);
        assertFalse(level.screen.fadeActive);
    }

    /** Level 5: the heart gives one life, and the carrot dies to an attack instead of hurting. */
    @Test
    public void theHeartGivesALifeAndAnAttackKillsTheCarrot() {
        LevelDriver level = LevelDriver.startLevel(4);
        LevelObjects objects = (LevelObjects) LauncherDriver.field(level.screen.level, "levelObjects");
        Body carrot = null;
        for (Behavior b : objects.layers[level.screen.level.ballIndex]) {
            // If several CarrotEnemy objects exist, the last body is kept; with none, carrot stays
            // null and isActive below throws.
            if (b instanceof CarrotEnemy) carrot = (Body) LauncherDriver.field(b, "body");
        }
        int lives = level.driver.game().lives;

        // Jumps while x < 19 and attacks every 10 frames once x > 20.5, for at most 320 frames.
        run(level, 320, 19, 20.5f);
        assertEquals(lives + 1, level.driver.game().lives);
        assertFalse(carrot.isActive());
    }

    /** Level 5 with free hearts off: the heart asks for a video, and the video gives the life. */
    @Test
    public void aVideoHeartGivesALifeAfterTheVideo() {
        LauncherDriver driver = LauncherDriver.toMenu().online();
        // Set before the scene is pushed, so the level starts with free hearts already off.
        driver.game().freeHeartEnabled = false;
        driver.game().currentLevel = 4;
        driver.stack().pushScene(32354);
        LevelDriver level = new LevelDriver(driver);
        int lives = driver.game().lives;

        run(level, 320, 19, 20.5f);
        assertEquals(lives + 1, driver.game().lives);
    }
}
