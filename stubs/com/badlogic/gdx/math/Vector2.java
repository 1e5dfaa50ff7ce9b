// Stand-in for the engine's Vector2 under the name com.badlogic.gdx.math.Vector2 (members in u1.m_2; cpy/scl typed here).
package com.badlogic.gdx.math;

import u1.m_2;

public class Vector2 extends m_2 {
    public Vector2() {}
    public Vector2(float x, float y) { super(x, y); }

    @Override public Vector2 c() { m_2 v = super.c(); return new Vector2(v.b, v.c); }
    @Override public Vector2 k(float s) { super.k(s); return this; }
}
