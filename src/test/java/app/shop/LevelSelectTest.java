/*
 * Writes a record for index 0 and turns off the first-run flag, so the menu's play button opens
 * the level select instead of level 1. Tapping the second level cell must then start index 1 and
 * set currentLevel to 1.
 */
package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldavik.mkenin.runner.FarmGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {

    /** Level 1 won opens level 2: play, then level 2's cell starts level 2. */
    @Test
    public void playOpensTheLevelSelectAndAnOpenedCellStartsItsLevel() {
        LauncherDriver driver = LauncherDriver.toMenu();
        FarmGame game = driver.game();
        game.firstRunGame = false;
        // Written straight into FarmGame without playing, so that index 1 counts as opened when
        // the level select builds its cells.
        game.updateLevelRecord(0, 300, (byte) 2, 40f);

        driver.tap(driver.images("guibuttons", 0, 0).get(0));
        // Waits here because the play tap only pushes the level select; the cell tap below needs
        // its images in the tree.
        driver.until(LevelSelectScreen.class);

        driver.tap(driver.images("OneLevelMaket", 0, 0).get(1));
        assertTrue(driver.top() instanceof LevelScreen);
        assertEquals(1, game.currentLevel);
        assertEquals(1, ((LevelScreen) driver.top()).levelIndex);
    }
}
