// Stand-in for the engine's Box2D Filter, with the engine's defaults.
package com.badlogic.gdx.physics.box2d;

public class Filter {
    public short categoryBits = 1;
    public short maskBits = -1;
}
