package app.shop;

import com.raldavik.mkenin.runner.FarmGame;

/** Plays a rewarded video when the flying gold reward is clicked. */
class GoldRewardClickListener extends e2.b_2
{

    final LevelScreen screen;
    final int reward;

    GoldRewardClickListener(LevelScreen screen, int reward)
    {
        this.screen = screen;
        this.reward = reward;
    }

    @Override
    public void l(b2.f_2 event, float x, float y)
    {
        // Only when a video can play; otherwise a toast is shown and no reward is given.
        if (screen.game.isVideoAvailable()) {

            screen.game.showRewardedVideo(new GoldRewardCallback(this));

        } else {

            FarmGame game = screen.game;
            game.showToast(game.getString("noVideoStr"));
        }
    }

}
