/*
 * Covers two losses on level 3 (index 2) with the free rescue off and one life, so that
 * runIntoHedgehog ends the level and brings up the rescue dialog. The first test reads the price
 * from the dialog's all-digit label and checks that the gold continue removes exactly that amount
 * from banked plus level gold. The second test sets the language in the settings window, stays
 * offline with no gold, and checks that neither rescue panel ends the loss.
 */
package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.raldavik.mkenin.runner.FarmGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameOverRescueTest {

    /**
     * With the free rescue used up and one life, level 3's hedgehog ends the game; the lost
     * screen's gold panel shows a price, and taking it costs exactly that much gold.
     */
    @Test
    public void aLostGameContinuedByGoldCostsThePriceTheDialogShowed() {
        LevelDriver level = LevelDriver.startLevel(2);
        LauncherDriver driver = level.driver;
        FarmGame game = driver.game();
        game.firstRescueLive = false;
        game.lives = 1;
        game.gold = 20000;

        level.runIntoHedgehog();

        // Stays -1 if no label is all digits, so the assertion below would then expect a gain of
        // one. If several labels match, the last one in tree order is used.
        int price = -1;
        for (String text : LauncherDriver.labels(level.screen.rescueDialog)) {
            if (text.matches("[0-9]+")) price = Integer.parseInt(text);
        }
        // Banked and level gold are compared as a sum, so the check holds whichever of the two
        // pays; for example, 20000 + 30 with a price of 500 must end at 19530 in total.
        int before = game.gold + level.screen.levelData.gold;
        // the second panel of the lost screen: continue for gold (the first is the video rescue)
        driver.tap(driver.images("gameOverMaket", 485, 448).get(1));

        assertEquals(before - price, game.gold + level.screen.levelData.gold);
        assertFalse(level.screen.levelOver);
        // the farmer goes on from the last safe spot, not from the level's start
        assertTrue(level.screen.player.getPosition().x > 20);
    }

    /**
     * In German, offline and short of gold: the lost screen's video rescue shows the no-video notice
     * and its gold continue does nothing, and the lost screen stays for another choice.
     */
    @Test
    public void aDeclinedRescueKeepsTheLostScreen() {
        LauncherDriver menu = LauncherDriver.toMenu();
        menu.tap(menu.images("guibuttons", 256, 0).get(0));
        // Tapped twice before the panel is closed; the toast checked below is in German, so the
        // language must be set by then.
        Image right = menu.images("settingswindow", 43, 450).get(0);
        menu.tap(right);
        menu.tap(right);
        menu.tap(menu.images("panelClose", 0, 0).get(0));
        FarmGame game = menu.game();
        game.currentLevel = 2;
        // The same scene id that LevelDriver.startLevel pushes; currentLevel set just before it
        // selects index 2.
        menu.stack().pushScene(32354);
        LevelDriver level = new LevelDriver(menu);
        game.firstRescueLive = false;
        game.lives = 1;
        game.gold = 0;

        level.runIntoHedgehog();
        menu.tap(menu.images("gameOverMaket", 485, 448).get(0));
        // This driver was never put online(), so the video panel must show the notice instead of a
        // video.
        assertEquals("Kein Video verfügbar", ShadowToast.getTextOfLatestToast());
        assertTrue(level.screen.rescueDialog.getParent() != null);

        int gold = game.gold + level.screen.levelData.gold;
        menu.tap(menu.images("gameOverMaket", 485, 448).get(1));
        // With no banked gold, the gold continue must leave the sum unchanged, and the dialog
        // stays attached with levelOver still true.
        assertEquals(gold, game.gold + level.screen.levelData.gold);
        assertTrue(level.screen.rescueDialog.getParent() != null);
        assertTrue(level.screen.levelOver);
    }
}
