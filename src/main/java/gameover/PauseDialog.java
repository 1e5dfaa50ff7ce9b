package gameover;

import com.raldavik.mkenin.runner.FarmGame;

import n1.j_2;

import org.jetbrains.annotations.NotNull;

import settings.ClosablePanel;

/**
 * The level's pause window: resume, restart and menu buttons, a close button, and with canSkip a
 * button that plays a rewarded video. The handler's answers remove the dialog (the level calls
 * T() when it unpauses).
 */
public class PauseDialog extends b2.e_2 {

    /**
     * Overridden by the level for each button.
     */
    public static class Handler {
        public void onMenu() { throw null; }
        public void onRestart() { throw null; }
        public void onResume() { throw null; }
        public void onClose() { throw null; }
        public void onSkip() { throw null; }
    }

    public PauseDialog(final FarmGame game, final Handler handler, boolean canSkip) {
        // The full-screen fade comes first, so taps outside the window hit it and go no further.
        d2.b_2 fadeBack = new d2.b_2(FarmGame.assets.getTexture("fadeback"));
        fadeBack.l0(FarmGame.screenWidth, 853);
        fadeBack.Z(1, 1, 1, .3f);
        s0(fadeBack);

        ClosablePanel window = new ClosablePanel(game);
        window.l0(FarmGame.halfScreenHeight * 1.2f, FarmGame.halfScreenHeight);
        window.h0(FarmGame.halfScreenWidth, FarmGame.halfScreenHeight, 1);
        window.setCloseListener(new e2.b_2() {
            @Override
            public void l(@NotNull b2.f_2 event, float x, float y) {
                handler.onClose();
            }
        });
        s0(window);

        // The same three icons and spacing as the game over buttons: menu, restart, play.
        float buttonSize = window.H() / 4.5f;
        float y = window.L(1) + (canSkip ? buttonSize * .4f : 0);
        addButton(game, 256, window.J(1) - buttonSize * 1.4f, y, buttonSize, new e2.b_2() {
            @Override
            public void l(@NotNull b2.f_2 event, float x, float y) {
                handler.onMenu();
            }
        });
        addButton(game, 128, window.J(1), y, buttonSize, new e2.b_2() {
            @Override
            public void l(@NotNull b2.f_2 event, float x, float y) {
                handler.onRestart();
            }
        });
        addButton(game, 0, window.J(1) + buttonSize * 1.4f, y, buttonSize, new e2.b_2() {
            @Override
            public void l(@NotNull b2.f_2 event, float x, float y) {
                handler.onResume();
            }
        });

        if (canSkip) {
            // Skip: the level readies the skip, the rewarded video plays and its reward goes to
            // the callback the level installed, which records the skip and opens the next level.
            d2.b_2 skipButton = new d2.b_2(new j_2(game.getTexture("gameOverMaket"), 485, 448, 283, 112));
            skipButton.l0(buttonSize * 2.5f, buttonSize * .95f);
            skipButton.h0(window.J(1), y - buttonSize * 1.1f, 1);
            skipButton.j(new e2.b_2() {
                @Override
                public void l(@NotNull b2.f_2 event, float x, float y) {
                    handler.onSkip();
                    handler.onClose();
                    game.showRewardedVideo();
                }
            });
            s0(skipButton);

            d2.b_2 videoIcon = new d2.b_2(new j_2(game.getTexture("gameOverMaket"), 395, 577, 75, 63));
            videoIcon.l0(buttonSize * .6f, buttonSize * .5f);
            videoIcon.h0(skipButton.J(8) + skipButton.H() * .1f, skipButton.L(1), 8);
            videoIcon.n0(b2.i_2.disabled);
            s0(videoIcon);

            d2.b_2 nextIcon = new d2.b_2(new j_2(game.getTexture("gameOverMaket"), 0, 512, 128, 128));
            nextIcon.l0(buttonSize * .6f, buttonSize * .6f);
            nextIcon.h0(skipButton.J(16) - skipButton.H() * .1f, skipButton.L(1), 16);
            nextIcon.n0(b2.i_2.disabled);
            s0(nextIcon);
        }
    }

    private void addButton(FarmGame game, int regionX, float x, float y, float size, e2.b_2 listener) {
        d2.b_2 button = new d2.b_2(new j_2(game.getTexture("gameOverMaket"), regionX, 512, 128, 128));
        button.l0(size, size);
        button.h0(x, y, 1);
        button.j(listener);
        s0(button);
    }
}
