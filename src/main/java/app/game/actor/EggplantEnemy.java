/*
 * A vegetable enemy that keeps all inherited behavior and only selects the "eggplant" animation
 * set.
 */
package app.game.actor;

import com.badlogic.gdx.physics.box2d.Body;

public class EggplantEnemy extends VegetableEnemy {

    public EggplantEnemy(Body b, float width, float height) {
        super(b, width, height);
    }

    @Override
    String typeName() {
        return "eggplant";
    }
}
