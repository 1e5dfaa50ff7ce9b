// Stand-in for the engine's Color: components r, g, b, a.
package com.badlogic.gdx.graphics;

public class Color {
    public static final Color WHITE = new Color(1f, 1f, 1f, 1f);
    public static final Color DARK_GRAY = new Color(0.25f, 0.25f, 0.25f, 1f);
    public static final Color GRAY = new Color(0.5f, 0.5f, 0.5f, 1f);
    public static final Color LIGHT_GRAY = new Color(0.75f, 0.75f, 0.75f, 1f);
    public static final Color GOLD = new Color(1f, 0.84f, 0f, 1f);

    public float r, g, b, a;

    public Color() {}
    public Color(float r, float g, float b, float a) { set(r, g, b, a); }
    public Color(int rgba8888) {
        this(((rgba8888 >>> 24) & 0xff) / 255f, ((rgba8888 >>> 16) & 0xff) / 255f,
             ((rgba8888 >>> 8) & 0xff) / 255f, (rgba8888 & 0xff) / 255f);
    }
    public Color(Color other) { set(other); }

    public Color set(float r, float g, float b, float a) {
        // No clamping here; libGDX's set clamps each component to 0..1.
        this.r = r; this.g = g; this.b = b; this.a = a;
        return this;
    }

    public Color set(Color c) { return set(c.r, c.g, c.b, c.a); }
}
