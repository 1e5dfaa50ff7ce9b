// Stand-in for the Spriter runtime's batch Drawer: draws nothing.
package com.brashmonkey.spriter;

public class LibGdxDrawer {
    public LibGdxDrawer(LibGdxLoader loader, n1.h_2 batch, o1.o_2 shapes) {
    }

    /** Draw the player's current pose: nothing to draw here. */
    public void draw(Player player) {
    }
}
