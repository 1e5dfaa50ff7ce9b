/*
 * A vegetable enemy that uses the "carrot" animation set and swaps in its own underground
 * animations for the dormant and waking states.
 */
package app.game.actor;

import com.badlogic.gdx.physics.box2d.Body;

public class CarrotEnemy extends VegetableEnemy {
    public CarrotEnemy(Body b, float width, float height) {
        super(b, width, height);
    }

    @Override
    String typeName() {
        return "carrot";
    }

    @Override
    protected void initAnimations() {
        // Calls super first so the base names, frame rates and run choice are set, then overrides
        // only the inert and wake names.
        super.initAnimations();
        inertAnim = "below_ground_disguised";
        wakeAnim = "transition_out_of_ground";
    }
}
