/*
 * Handles a tap on the double-reward panel. It removes that panel's group at once, then either
 * applies the reward directly when it is free or asks for a rewarded video whose callback applies
 * it later.
 */
package gameover;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class DoubleRewardListener extends ClickListener {

    final GameOverScreen screen;
    final Group group;
    final FadingLabel scoreLabel;

    DoubleRewardListener(GameOverScreen screen,
                         Group group,
                         FadingLabel scoreLabel) {
        this.screen = screen;
        this.group = group;
        this.scoreLabel = scoreLabel;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        // The group goes before any branch runs, so the panel is gone even when no video can be
        // shown.
        group.remove();

        if(screen.game.freeRewardDouble)
        {
            screen.game.sendLog("runnerball2", "rewardX2_free", "rewardX2_free");
            screen.applyReward(scoreLabel);
        }
        else
        {
            if (screen.game.hasNetwork() ) {
                screen.game.showRewardedVideoWithCallback(new VideoRewardCallback(this));
            } else {
                screen.game.showMessage(screen.game.getLocalizedString("noVideoStr"));
            }

        }
    }
}
