package app.shop;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.raldavik.mkenin.runner.FarmGame;

/** Plays a rewarded video when the flying gold reward is clicked. */
class GoldRewardClickListener extends ClickListener
{

    final LevelScreen screen;
    final int reward;

    GoldRewardClickListener(LevelScreen screen, int reward)
    {
        this.screen = screen;
        this.reward = reward;
    }

    @Override
    public void clicked(InputEvent event, float x, float y)
    {
        // Only when a video can play; otherwise a toast is shown and no reward is given.
        if (screen.game.hasNetwork()) {

            screen.game.showRewardedVideoWithCallback(new GoldRewardCallback(this));

        } else {

            FarmGame game = screen.game;
            game.showMessage(game.getLocalizedString("noVideoStr"));
        }
    }

}
