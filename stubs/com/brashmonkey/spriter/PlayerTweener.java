// Stand-in for the Spriter runtime's PlayerTweener: two players on one entity and a weight between them; draws nothing.
package com.brashmonkey.spriter;

import com.brashmonkey.spriter.Animation;
import com.brashmonkey.spriter.Entity;
import com.brashmonkey.spriter.Player;

public class PlayerTweener extends Player {
    /** Base bone name. */
    public String baseBoneName;
    private final Player first;
    private final Player second;
    private float weight;

    public PlayerTweener(Entity entity) {
        super(entity);
        first = new Player(entity);
        second = new Player(entity);
    }

    public Player getFirstPlayer() {
        return first;
    }

    public Player getSecondPlayer() {
        return second;
    }

    /** Base animation. */
    public void setBaseAnimation(String name) {
        setAnimation(name);
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public Animation getAnimation() {
        // Picks one player's animation by weight; the Spriter runtime's tweener blends both
        // players' poses by the weight instead.
        return weight > 0.5f ? second.getAnimation() : first.getAnimation();
    }

    @Override
    public void update() {
        first.update();
        second.update();
        super.update();
    }
}
