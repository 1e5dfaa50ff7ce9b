// Stand-in for the engine's Box2D FixtureDef (obfuscated name z1.c_2), with the engine's defaults.
package z1;

import com.badlogic.gdx.physics.box2d.Shape;

public class c_2 {
    /** shape */
    public Shape a;
    /** friction */
    public float b = 0.2f;
    /** restitution */
    public float c;
    /** density */
    public float d;
    /** isSensor */
    public boolean e;
    /** filter */
    public final b_2 f = new b_2();
}
