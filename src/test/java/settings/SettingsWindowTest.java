/*
 * Turns sound and music off and changes the language in the settings window, then restarts to
 * check each choice holds; each also applies at once.
 */
package settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.shop.LauncherDriver;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.raldavik.mkenin.runner.FarmGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsWindowTest {

    @Test
    public void soundMusicAndGermanAreSetAndSavedOnClose() {
        LauncherDriver driver = LauncherDriver.toMenu();
        FarmGame game = driver.game();
        // soundOn is static on FarmGame, while musicOn and the language belong to the game object.
        assertTrue(FarmGame.soundOn);
        assertTrue(game.musicOn);
        assertEquals(1, game.getLanguage());

        driver.tap(driver.images("guibuttons", 256, 0).get(0));
        driver.tap(driver.images("guibuttons", 256, 384).get(0));
        assertFalse(FarmGame.soundOn);
        assertTrue(game.musicOn);
        driver.tap(driver.images("guibuttons", 0, 384).get(0));
        assertFalse(game.musicOn);

        Image right = driver.images("settingswindow", 43, 450).get(0);
        // Two taps on the right arrow move the language from 1 to 3, and the labels turn German.
        driver.tap(right);
        driver.tap(right);
        assertEquals(3, game.getLanguage());
        assertTrue(driver.labels().contains("Einstellungen"));

        // The panel is closed before the restart, since that close is when the settings get saved.
        driver.tap(driver.images("panelClose", 0, 0).get(0));
        driver.controller.pause().stop().destroy();
        FarmGame restarted = LauncherDriver.toMenu().game();
        assertFalse(FarmGame.soundOn);
        assertFalse(restarted.musicOn);
        assertEquals(3, restarted.getLanguage());
    }
}
