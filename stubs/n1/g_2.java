// Stand-in for the engine's Sprite (a TextureRegion with position and size); rotation, origin, colour and drawing are no-ops.
package n1;

import m1.Texture;

public class g_2 extends j_2 {
    protected float x, y, width, height;

    public g_2(Texture texture) { this(texture, 0, 0, texture.N(), texture.K()); }
    public g_2(Texture texture, int srcX, int srcY, int srcWidth, int srcHeight) {
        super(texture, srcX, srcY, srcWidth, srcHeight);
        Q(Math.abs(srcWidth), Math.abs(srcHeight));
    }
    public g_2(j_2 region) {
        super(region);
        Q(region.getRegionWidth(), region.b());
    }

    /** getHeight() */
    public float A() { return height; }
    /** getWidth() */
    public float E() { return width; }
    /** getX() */
    public float F() { return x; }
    /** getY() */
    public float G() { return y; }

    /** rotate(degrees) */
    public void H(float degrees) {}
    /** setCenter(x, y) */
    public void J(float cx, float cy) { N(cx - width / 2f, cy - height / 2f); }
    /** setColor(r, g, b, a) */
    public void K(float r, float g, float b, float a) {}
    /** setOriginCenter() */
    public void M() {}
    /** setPosition(x, y) */
    public void N(float x, float y) { this.x = x; this.y = y; }
    /** setRotation(degrees) */
    public void O(float degrees) {}
    /** setSize(width, height) */
    public void Q(float width, float height) { this.width = width; this.height = height; }
    /** translate(dx, dy) */
    public void T(float dx, float dy) { N(x + dx, y + dy); }

    /** draw(batch): no output */
    public void y(a_2 batch) {}
}
