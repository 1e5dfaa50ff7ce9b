/*
 * Wins levels 1 to 4 in a row, each time through the win screen's panel at region 0,512, so that
 * index 4 shows the flying gold. The coin is hit with a raw touch left of its centre and must add
 * 2000 to the level gold and to the on-screen counter; finishing the level must then bank the
 * whole level gold into FarmGame.gold.
 */
package app.shop;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.raldavik.mkenin.runner.FarmGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GoldBonusTest {

    /**
     * After four first-time wins in a row the next level shows the flying gold: its video adds
     * 2000 to the level's gold and its counter, and the win banks it.
     */
    @Test
    public void theFlyingGoldGives2000AfterAVideo() {
        LevelDriver level = LevelDriver.startLevel1();
        LauncherDriver driver = level.driver.online();
        FarmGame game = driver.game();
        for (int i = 0; i < 4; i++) {
            level.runToFinish();
            driver.tap(driver.images("gameOverMaket", 0, 512).get(0));
            level.waitForStart();
        }
        assertEquals(4, level.screen.levelIndex);

        // the coin's left part: the countdown label under it reaches over the coin's centre
        Image coin = driver.images("goldpurchase", 256, 0).get(0);
        Viewport viewport = level.screen.stage.getViewport();
        int[] p = level.screenPoint(coin);
        // Moves left by 40% of the coin's width, converted from world units to screen pixels; a
        // 100-unit coin in a 1000-unit world shown 2000 pixels wide moves 0.4 * 100 * 2000 / 1000
        // = 80 pixels.
        p[0] -= Math.round(coin.getWidth() * 0.4f * viewport.getScreenWidth() / viewport.getWorldWidth());
        int gold = level.screen.levelData.gold;
        // Sent straight to the stage because LauncherDriver.tap always aims at the actor's centre.
        driver.stage().touchDown(p[0], p[1], 0, 0);
        driver.stage().touchUp(p[0], p[1], 0, 0);
        assertEquals(gold + 2000, level.screen.levelData.gold);
        assertEquals("" + (game.gold + gold + 2000), LauncherDriver.text(level.screen.goldLabel));

        int banked = game.gold;
        level.runToFinish();
        assertEquals(banked + level.screen.levelData.gold, game.gold);
    }
}
