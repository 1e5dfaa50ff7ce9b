// Stand-in for the engine's Vector2 under the name com.badlogic.gdx.math.Vector2 (members in u1.m_2; cpy/scl typed here).
package com.badlogic.gdx.math;

public class Vector2 extends Vector2 {
    public Vector2() {}
    public Vector2(float x, float y) { super(x, y); }

    @Override public Vector2 cpy() { Vector2 v = super.cpy(); return new Vector2(v.x, v.y); }
    @Override public Vector2 scl(float s) { super.scl(s); return this; }
}
