// Stand-in for the engine's concrete fitting viewport (members in h2.c_2); without a camera it makes its own.
package h2;

import m1.j_2;

public class b_2 extends c_2 {
    public b_2(float worldWidth, float worldHeight) { this(worldWidth, worldHeight, new j_2()); }
    public b_2(float worldWidth, float worldHeight, j_2 camera) { super(worldWidth, worldHeight, camera); }
}
