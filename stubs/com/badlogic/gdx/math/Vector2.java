// Stand-in for the engine's Vector2: methods change this vector and return it, except cpy and those returning a number.
package com.badlogic.gdx.math;

public class Vector2 {
    public float x, y;

    public Vector2() {}
    public Vector2(float x, float y) { this.x = x; this.y = y; }

    public Vector2 set(float x, float y) { this.x = x; this.y = y; return this; }
    public Vector2 set(Vector2 v) { return set(v.x, v.y); }
    public Vector2 add(Vector2 v) { return set(x + v.x, y + v.y); }
    public Vector2 sub(Vector2 v) { return set(x - v.x, y - v.y); }
    public Vector2 sub(float x, float y) { return set(this.x - x, this.y - y); }
    public Vector2 scl(float s) { return set(x * s, y * s); }
    public Vector2 cpy() { return new Vector2(x, y); }
    public float len() { return (float) Math.sqrt(x * x + y * y); }
    public Vector2 nor() { float l = len(); return l == 0 ? this : set(x / l, y / l); }
    /** Counter-clockwise. */
    public Vector2 rotateDeg(float deg) {
        double r = Math.toRadians(deg), cs = Math.cos(r), sn = Math.sin(r);
        return set((float) (x * cs - y * sn), (float) (x * sn + y * cs));
    }
    /** Counter-clockwise. */
    public Vector2 rotateRad(float rad) { return rotateDeg((float) Math.toDegrees(rad)); }
    /** this.x*v.y - this.y*v.x */
    public float crs(Vector2 v) { return x * v.y - y * v.x; }
    public float dot(Vector2 v) { return x * v.x + y * v.y; }
    /** Degrees in (-180, 180]: as the engine does it, positive when this turns clockwise onto
     *  reference (this.crs(reference) > 0), e.g. (1,0) against (0,1) gives 90. */
    public float angleDeg(Vector2 reference) {
        return (float) Math.toDegrees(Math.atan2(crs(reference), dot(reference)));
    }
}
