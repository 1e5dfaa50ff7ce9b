// Stand-in for the engine's Box2D FixtureDef and Filter under their readable names (physics.FixtureDef).
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.physics.box2d.Shape;

public class FixtureDef {
    public Shape shape;
    public float friction = 0.2f;
    public float restitution;
    public float density;
    public boolean isSensor;
    public final Filter filter = new Filter();

    public static class Filter {
        public short categoryBits = 1;
        public short maskBits = -1;
    }
}
