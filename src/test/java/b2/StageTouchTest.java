package b2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.raldavik.mkenin.runner.FarmGame;
import core.InputProcessor;
import gameover.FadingLabel;
import gameover.ShopScreen;
import game.core.AssetLoader;
import org.junit.Before;
import org.junit.Test;
import settings.SettingsWindow;
import settings.SoundToggleButton;

/** Taps on the project's own widgets, at their screen pixels, through the stage the input goes to. */
public class StageTouchTest {
    // The world (853 high, as wide as the aspect) fills a 1280x720 screen, so a stage unit is 720/853 pixels.
    static final int W = 1280, H = 720;

    FarmGame game;
    InputProcessor input;

    @Before
    public void setUp() {
        new e1.HeadlessApplication(null, W, H);
        FarmGame.screenWidth = 853f * W / H;
        FarmGame.halfScreenWidth = FarmGame.screenWidth / 2;
        FarmGame.halfScreenHeight = 426.5f;
        FarmGame.assets = new AssetLoader();
        FarmGame.assets.queuing = false;
        FarmGame.assets.queueModel("UI/panelNine9_red2.png", "panelNine9");
        FarmGame.assets.queueModel("UI/close_red.png", "panelClose");
        FarmGame.assets.queueModel("mainMenuRes/settingsMaket.png", "settingswindow");
        FarmGame.assets.queueModel("guibuttons.png", "guibuttons");
        FarmGame.assets.queueModel("take2liveWindow.png", "take2liveWindow");
        FarmGame.assets.queueModel("fadeback.png", "fadeback");
        FarmGame.arialFont = new n1.b_2(e1.h_2.e.a("fonts/arialBlack.fnt"));
        game = new FarmGame(null);
        game.setLanguage(0);
        h_2 stage = new h_2(new h2.b_2(FarmGame.screenWidth, 853f));
        e1.h_2.d.c(stage);
        input = e1.h_2.d.getInputProcessor();
    }

    private static <T> T child(Group group, Class<T> type) {
        for (Actor a : group.D0()) if (type.isInstance(a)) return type.cast(a);
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int px(float stageX) { return Math.round(stageX * H / 853f); }
    private static int py(float stageY) { return Math.round(H - stageY * H / 853f); }

    @Test
    public void tapOnSoundToggleInSettingsWindowFlipsSound() {
        SettingsWindow window = new SettingsWindow(game);
        ((h_2) input).G(window);
        SoundToggleButton sound = child(window, SoundToggleButton.class);
        e2.b_2 click = (e2.b_2) sound.x().get(0);
        FarmGame.soundOn = true;

        input.touchDown(px(sound.J(1)), py(sound.L(1)), 0, 0);
        assertTrue(click.p());
        assertTrue(FarmGame.soundOn);
        input.touchUp(px(sound.J(1)), py(sound.L(1)), 0, 0);

        assertFalse(click.p());
        assertFalse(FarmGame.soundOn);
    }

    @Test
    public void disabledCostLabelOverBuyButtonDoesNotStopTheTap() {
        final int[] paid = {-1};
        ShopScreen shop = new ShopScreen(game, new ShopScreen.Callback() {
            @Override public void onHeartSelected(int cost) { paid[0] = cost; }
            @Override public void onClose() {}
        });
        h_2 stage = (h_2) input;
        stage.G(shop);
        FadingLabel cost = child(shop, FadingLabel.class);
        // the label's anchor line, which the window puts at the height of the buy button's centre
        float x = cost.I() + cost.H() / 2, y = cost.K() + cost.w() / 2 - 0.5f * cost.getTextWidth() * cost.E();
        assertSame(cost, stage.hit(x, y, false));

        input.touchDown(px(x), py(y), 0, 0);
        input.touchUp(px(x), py(y), 0, 0);

        assertEquals(game.unusedCosts[game.maxLives], paid[0]);
        assertNull(shop.getParent());
    }
}
