// Stand-in for the engine's Vector2 under the name math.Vector2: also exposes x,y, kept in step with b,c by every member.
package math;

import u1.m_2;

public class Vector2 extends m_2 {
    public float x, y;
    private float sx, sy; // x,y as last synchronised

    public Vector2() {}
    public Vector2(float x, float y) { super(x, y); }

    /** Whichever pair was written directly since the last sync wins (x,y first). */
    @Override protected void sync() {
        if (Float.compare(x, sx) != 0 || Float.compare(y, sy) != 0) { b = x; c = y; }
        else { x = b; y = c; }
        sx = x; sy = y;
    }
    @Override protected void put() { x = b; y = c; sx = x; sy = y; }

    @Override public Vector2 c() { sync(); return new Vector2(b, c); }
    @Override public Vector2 k(float s) { super.k(s); return this; }
    @Override public Vector2 i(float deg) { super.i(deg); return this; }
    @Override public Vector2 a(m_2 v) { super.a(v); return this; }
    @Override public Vector2 o(m_2 v) { super.o(v); return this; }
    @Override public Vector2 m(m_2 v) { super.m(v); return this; }
    @Override public Vector2 l(float x, float y) { super.l(x, y); return this; }
    @Override public Vector2 n(float x, float y) { super.n(x, y); return this; }
}
