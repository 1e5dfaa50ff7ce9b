// Stand-in for the Spriter runtime's batch Drawer: draws nothing.
package i5;

import animation.AnimationPlayer;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class a_2 {
    public a_2(AnimationPlayer loader, SpriteBatch batch, ShapeRenderer shapes) {
    }

    /** Draw the player's current pose: nothing to draw here. */
    public void b(l5.o_2 player) {
    }
}
