// Stand-in for the engine's Color: root of m1.b_2 <- m1.Color; components r, g, b, a; constants e = white, others plain tints.
package m1;

public class b_2 {
    public static final b_2 e = new b_2(1f, 1f, 1f, 1f);
    public static final b_2 E = new b_2(0.25f, 0.25f, 0.25f, 1f);
    public static final b_2 f = new b_2(0.5f, 0.5f, 0.5f, 1f);
    public static final b_2 i = new b_2(0.75f, 0.75f, 0.75f, 1f);
    public static final b_2 y = new b_2(1f, 0.84f, 0f, 1f);

    public float r, g, b, a;

    public b_2() {}
    public b_2(float r, float g, float b, float a) { f(r, g, b, a); }
    /** Color(rgba8888) */
    public b_2(int rgba8888) {
        this(((rgba8888 >>> 24) & 0xff) / 255f, ((rgba8888 >>> 16) & 0xff) / 255f,
             ((rgba8888 >>> 8) & 0xff) / 255f, (rgba8888 & 0xff) / 255f);
    }
    public b_2(b_2 other) { h(other); }

    /** set(r, g, b, a) */
    public b_2 f(float r, float g, float b, float a) {
        this.r = r; this.g = g; this.b = b; this.a = a;
        return this;
    }

    /** set(color) */
    public b_2 h(b_2 c) { return f(c.r, c.g, c.b, c.a); }
}
