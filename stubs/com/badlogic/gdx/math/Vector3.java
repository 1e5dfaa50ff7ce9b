// Stand-in for the engine's Vector3 (camera position): fields b, c, d = x, y, z.
package com.badlogic.gdx.math;

public class Vector3 {
    public float x, y, z;

    /** set(x, y, z) */
    public Vector3 set(float x, float y, float z) { x = x; y = y; z = z; return this; }
}
