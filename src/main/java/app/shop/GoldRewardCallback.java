package app.shop;

import com.raldavik.mkenin.runner.PlatformBridge;

class GoldRewardCallback extends PlatformBridge.AdListener {

    final GoldRewardClickListener listener;

    GoldRewardCallback(GoldRewardClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRewarded(String placement, int amount)
    {
        listener.screen.game.sendLog("runnerball2", "reward_fly_gold", "reward_fly_gold");
        GoldRewardClickListener clickListener = this.listener;
        LevelScreen screen = clickListener.screen;
        // The reward goes to this level's gold, so it is banked only if the level is won. The win
        // count also starts over.
        screen.levelData.gold += clickListener.reward;
        screen.updateGoldLabel();
        screen.firstWinCount = 0;
        screen.rewardGranted = true;
        screen.goldFlyEffect.remove();
    }

}
