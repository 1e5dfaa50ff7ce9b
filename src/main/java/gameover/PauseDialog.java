/*
 * Builds the pause overlay from actors alone: a translucent full-screen fade, a ClosablePanel
 * window, and a row of three square icons cut from the gameOverMaket sheet, each calling one
 * Handler method. With canSkip the row moves up and a wide skip button with two untouchable icons
 * goes under it. All sizes derive from FarmGame.halfScreenHeight through the window.
 */
package gameover;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.raldavik.mkenin.runner.FarmGame;

import org.jetbrains.annotations.NotNull;

import settings.ClosablePanel;

/**
 * The level's pause window: resume, restart and menu buttons, a close button, and with canSkip a
 * button that plays a rewarded video. The handler's answers remove the dialog (the level calls
 * remove() when it unpauses).
 */
public class PauseDialog extends Group {

    /**
     * Overridden by the level for each button.
     */
    public static class Handler {
        /**
         * Each default throws a NullPointerException (throw null), so the level must override
         * every hook whose button can be tapped. onSkip is reachable only when canSkip is true.
         */
        public void onMenu() { throw null; }
        public void onRestart() { throw null; }
        public void onResume() { throw null; }
        public void onClose() { throw null; }
        public void onSkip() { throw null; }
    }

    public PauseDialog(final FarmGame game, final Handler handler, boolean canSkip) {
        // The full-screen fade comes first, so taps outside the window hit it and go no further.
        Image fadeBack = new Image(FarmGame.assets.getTexture("fadeback"));
        fadeBack.setSize(FarmGame.screenWidth, 853);
        fadeBack.setColor(1, 1, 1, .3f);
        addActor(fadeBack);

        ClosablePanel window = new ClosablePanel(game);
        // The window is 1.2 times as wide as it is high; with halfScreenHeight 400 it is 480 by
        // 400.
        window.setSize(FarmGame.halfScreenHeight * 1.2f, FarmGame.halfScreenHeight);
        window.setPosition(FarmGame.halfScreenWidth, FarmGame.halfScreenHeight, Align.center);
        window.setCloseListener(new ClickListener() {
            @Override
            public void clicked(@NotNull InputEvent event, float x, float y) {
                handler.onClose();
            }
        });
        addActor(window);

        // The same three icons and spacing as the game over buttons: menu, restart, play.
        float buttonSize = window.getWidth() / 4.5f;
        // For a 480-wide window buttonSize is about 106.7, so the icons sit 149.3 apart. With
        // canSkip the row rises 42.7, and the skip button goes 117.3 below the row.
        float y = window.getY(Align.center) + (canSkip ? buttonSize * .4f : 0);
        addButton(game, 256, window.getX(Align.center) - buttonSize * 1.4f, y, buttonSize, new ClickListener() {
            @Override
            public void clicked(@NotNull InputEvent event, float x, float y) {
                handler.onMenu();
            }
        });
        addButton(game, 128, window.getX(Align.center), y, buttonSize, new ClickListener() {
            @Override
            public void clicked(@NotNull InputEvent event, float x, float y) {
                handler.onRestart();
            }
        });
        addButton(game, 0, window.getX(Align.center) + buttonSize * 1.4f, y, buttonSize, new ClickListener() {
            @Override
            public void clicked(@NotNull InputEvent event, float x, float y) {
                handler.onResume();
            }
        });

        if (canSkip) {
            // Skip: the level readies the skip, the rewarded video plays and its reward goes to
            // the callback the level installed, which records the skip and opens the next level.
            Image skipButton = new Image(new TextureRegion(game.getTexture("gameOverMaket"), 485, 448, 283, 112));
            skipButton.setSize(buttonSize * 2.5f, buttonSize * .95f);
            skipButton.setPosition(window.getX(Align.center), y - buttonSize * 1.1f, Align.center);
            skipButton.addListener(new ClickListener() {
                @Override
                public void clicked(@NotNull InputEvent event, float x, float y) {
                    handler.onSkip();
                    handler.onClose();
                    game.showRewardedVideo();
                }
            });
            addActor(skipButton);

            Image videoIcon = new Image(new TextureRegion(game.getTexture("gameOverMaket"), 395, 577, 75, 63));
            videoIcon.setSize(buttonSize * .6f, buttonSize * .5f);
            // Both icons are untouchable, so a tap on them still reaches the skip button; they sit
            // 10% of its width in from each end.
            videoIcon.setPosition(skipButton.getX(Align.left) + skipButton.getWidth() * .1f, skipButton.getY(Align.center), Align.left);
            videoIcon.setTouchable(Touchable.disabled);
            addActor(videoIcon);

            // The same (0, 512) cell as the resume icon serves as the next arrow.
            Image nextIcon = new Image(new TextureRegion(game.getTexture("gameOverMaket"), 0, 512, 128, 128));
            nextIcon.setSize(buttonSize * .6f, buttonSize * .6f);
            nextIcon.setPosition(skipButton.getX(Align.right) - skipButton.getWidth() * .1f, skipButton.getY(Align.center), Align.right);
            nextIcon.setTouchable(Touchable.disabled);
            addActor(nextIcon);
        }
    }

    private void addButton(FarmGame game, int regionX, float x, float y, float size, ClickListener listener) {
        // regionX picks a 128 by 128 cell in the sheet row at y 512: 0 for resume, 128 for restart
        // and 256 for menu. The tests find buttons by these coordinates, so moving a cell breaks
        // them.
        Image button = new Image(new TextureRegion(game.getTexture("gameOverMaket"), regionX, 512, 128, 128));
        button.setSize(size, size);
        button.setPosition(x, y, Align.center);
        button.addListener(listener);
        addActor(button);
    }
}
