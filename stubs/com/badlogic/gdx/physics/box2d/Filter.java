// Stand-in for the engine's Box2D Filter (obfuscated name z1.b_2).
package com.badlogic.gdx.physics.box2d;

public class Filter {
    /** categoryBits */
    public short categoryBits = 1;
    /** maskBits */
    public short maskBits = -1;
}
