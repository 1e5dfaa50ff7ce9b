// Stand-in for the engine's Vector3 (camera position): fields b, c, d = x, y, z.
package u1;

public class n_2 {
    public float b, c, d;

    /** set(x, y, z) */
    public n_2 l(float x, float y, float z) { b = x; c = y; d = z; return this; }
}
