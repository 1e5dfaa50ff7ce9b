// Stand-in for the engine's 2D vector (Vector2 role): root of the Vector2 names, holds all state and maths.
package u1;

public class m_2 {
    public float b, c; // x, y

    public m_2() {}
    public m_2(float x, float y) { this.b = x; this.c = y; this.put(); }

    /** Reconciles subclass coordinate copies before reading (see math.Vector2). */
    protected void sync() {}
    /** Publishes b,c to subclass coordinate copies after writing. */
    protected void put() {}

    float x() { sync(); return b; }
    float y() { sync(); return c; }
    protected m_2 setXY(float x, float y) { sync(); b = x; c = y; put(); return this; }

    /** set(x, y) */
    public m_2 l(float x, float y) { return setXY(x, y); }
    /** set(v) */
    public m_2 m(m_2 v) { return setXY(v.x(), v.y()); }
    /** add(v) */
    public m_2 a(m_2 v) { return setXY(x() + v.x(), y() + v.y()); }
    /** sub(v) */
    public m_2 o(m_2 v) { return setXY(x() - v.x(), y() - v.y()); }
    /** sub(x, y) */
    public m_2 n(float x, float y) { return setXY(x() - x, y() - y); }
    /** scl(s) */
    public m_2 k(float s) { return setXY(x() * s, y() * s); }
    /** cpy() */
    public m_2 c() { return new m_2(x(), y()); }
    /** len() */
    public float f() { float x = x(), y = y(); return (float) Math.sqrt(x * x + y * y); }
    /** nor() */
    public m_2 g() { float l = f(); return l == 0 ? this : setXY(x() / l, y() / l); }
    /** rotateDeg(deg), counter-clockwise */
    public m_2 h(float deg) {
        double r = Math.toRadians(deg), cs = Math.cos(r), sn = Math.sin(r);
        float x = x(), y = y();
        return setXY((float) (x * cs - y * sn), (float) (x * sn + y * cs));
    }
    /** rotateRad(radians), counter-clockwise */
    public m_2 j(float rad) { return h((float) Math.toDegrees(rad)); }
    /** rotateDeg(deg) (second name used for physics placement) */
    public m_2 i(float deg) { return h(deg); }
    /** crs(v): this.x*v.y - this.y*v.x */
    public float d(m_2 v) { return x() * v.y() - y() * v.x(); }
    /** dot(v) */
    public float e(m_2 v) { return x() * v.x() + y() * v.y(); }
    /** angleDeg(reference), degrees in (-180, 180]: as the engine does it, positive when this turns clockwise onto
     *  reference (this.crs(reference) > 0), e.g. (1,0) against (0,1) gives 90. */
    public float b(m_2 reference) {
        return (float) Math.toDegrees(Math.atan2(d(reference), e(reference)));
    }
}
