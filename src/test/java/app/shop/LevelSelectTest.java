package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.raldavik.mkenin.runner.FarmGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LevelSelectTest {

    @Test
    public void playOpensTheLevelSelectAndItsFirstCellStartsLevelOne() {
        LauncherDriver driver = LauncherDriver.toMenu();
        FarmGame game = driver.game();
        game.firstRunGame = false;

        driver.tap(driver.images("guibuttons", 0, 0).get(0));
        driver.until(Screen52555.class);

        driver.tap(driver.images("OneLevelMaket", 0, 0).get(0));
        assertTrue(driver.top() instanceof LevelScreen);
        assertEquals(0, game.reserveCountY);
    }
}
