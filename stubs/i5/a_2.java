// Stand-in for the Spriter runtime's batch Drawer: draws nothing.
package i5;

import animation.AnimationPlayer;

public class a_2 {
    public a_2(AnimationPlayer loader, n1.h_2 batch, o1.o_2 shapes) {
    }

    /** Draw the player's current pose: nothing to draw here. */
    public void b(l5.o_2 player) {
    }
}
