// Stand-in for the engine's Box2D WorldManifold: the contact normal, pointing from fixture A to fixture B.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class WorldManifold {
    private final float nx, ny;

    WorldManifold(float nx, float ny) {
        this.nx = nx;
        this.ny = ny;
    }

    /** getNormal; a fresh vector each call, since callers scale it in place */
    public Vector2 getNormal() { return new Vector2(nx, ny); }
}
