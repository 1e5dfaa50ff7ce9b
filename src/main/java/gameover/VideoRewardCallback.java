/*
 * Applies the double reward once a rewarded video pays out. It reaches the screen and score label
 * through the listener that asked for the video, and ignores the type and amount passed in.
 */
package gameover;

import com.raldavik.mkenin.runner.PlatformBridge.AdListener;

class VideoRewardCallback extends AdListener {

    final DoubleRewardListener listener;

    VideoRewardCallback(DoubleRewardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRewarded(String type, int amount) {
        listener.screen.game.sendLog("runnerball2", "doubleReward", "doubleReward");
        listener.screen.applyReward(listener.scoreLabel);
    }

}
