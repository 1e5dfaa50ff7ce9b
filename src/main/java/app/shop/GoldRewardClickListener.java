package app.shop;

/** Plays a rewarded video when the flying gold reward is clicked. */
class GoldRewardClickListener extends e2.ClickListener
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
        if (screen.game.hasNetwork()) {

            screen.game.showRewardedVideoWithCallback(new GoldRewardCallback(this));

        } else {

            screen.game.showMessage(screen.game.getLocalizedString("noVideoStr"));
        }
    }

}
