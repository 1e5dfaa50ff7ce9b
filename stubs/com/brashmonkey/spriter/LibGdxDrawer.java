// Stand-in for the Spriter runtime's batch Drawer: draws nothing.
package com.brashmonkey.spriter;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.brashmonkey.spriter.LibGdxLoader;

public class LibGdxDrawer {
    public LibGdxDrawer(LibGdxLoader loader, SpriteBatch batch, ShapeRenderer shapes) {
    }

    /** Draw the player's current pose: nothing to draw here. */
    public void draw(Player player) {
    }
}
