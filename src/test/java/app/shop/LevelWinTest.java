/*
 * Plays level 1 to the end through LevelDriver and checks what a win leaves behind. The level
 * screen must be marked over, with a GameOverScreen attached as its rescue dialog. One to three
 * stars and some gold must be earned, and that gold added on top of the earlier balance. Score,
 * stars and time must be stored for slot 0.
 */
package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldavik.mkenin.runner.FarmGame;

import gameover.GameOverScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelWinTest {

    /** Level 1 from the level select: hold the right button and jump until the finish, then the win screen. */
    @Test
    public void holdRightAndJumpToTheFinishWinsTheLevel() {
        LevelDriver level = LevelDriver.startLevel1();
        FarmGame game = level.driver.game();
        int goldBefore = game.gold;

        level.runToFinish();

        assertTrue(level.screen.levelOver);
        assertTrue(level.screen.rescueDialog instanceof GameOverScreen);
        assertTrue(level.screen.rescueDialog.getParent() != null);
        int stars = level.screen.levelData.stars;
        assertTrue("stars " + stars, stars >= 1 && stars <= 3);
        assertTrue(level.screen.levelData.gold > 0);
        assertEquals(goldBefore + level.screen.levelData.gold, game.gold);
        assertTrue(game.getScore(0) > 0);
        assertEquals(stars, game.getStarCount(0));
        assertTrue(game.hasTime(0));
        // The leaderboard is looked up by name on the launcher activity with LauncherDriver.field,
        // and its best values must include the game's totalPoints.
        platform.Leaderboard board = (platform.Leaderboard) LauncherDriver.field(level.driver.controller.get(), "leaderboard");
        assertTrue(board.best.containsValue(game.totalPoints));
    }
}
