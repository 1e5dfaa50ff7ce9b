// Stand-in for the engine's Sprite (a TextureRegion with position, size, origin, rotation and colour); draws nothing.
package n1;

import m1.Texture;

public class g_2 extends j_2 {
    protected float x, y, width, height, originX, originY, rotation;
    protected final m1.b_2 color = new m1.b_2(1f, 1f, 1f, 1f);

    public g_2() {}
    public g_2(Texture texture) { this(texture, 0, 0, texture.N(), texture.K()); }
    public g_2(Texture texture, int srcX, int srcY, int srcWidth, int srcHeight) {
        super(texture, srcX, srcY, srcWidth, srcHeight);
        Q(Math.abs(srcWidth), Math.abs(srcHeight));
        M();
    }
    public g_2(j_2 region) {
        super(region);
        Q(region.getRegionWidth(), region.b());
        M();
    }

    /** getHeight() */
    public float A() { return height; }
    /** getWidth() */
    public float E() { return width; }
    /** getX() */
    public float F() { return x; }
    /** getY() */
    public float G() { return y; }
    public float getRotation() { return rotation; }
    public float getOriginX() { return originX; }
    public float getOriginY() { return originY; }
    public m1.b_2 getColor() { return color; }

    /** rotate(degrees) */
    public void H(float degrees) { rotation += degrees; }
    /** setCenter(x, y) */
    public void J(float cx, float cy) { N(cx - width / 2f, cy - height / 2f); }
    /** setColor(r, g, b, a) */
    public void K(float r, float g, float b, float a) { color.f(r, g, b, a); }
    /** setOriginCenter() */
    public void M() { originX = width / 2f; originY = height / 2f; }
    /** setPosition(x, y) */
    public void N(float x, float y) { this.x = x; this.y = y; }
    /** setRotation(degrees) */
    public void O(float degrees) { rotation = degrees; }
    /** setSize(width, height) */
    public void Q(float width, float height) { this.width = width; this.height = height; }
    /** translate(dx, dy) */
    public void T(float dx, float dy) { N(x + dx, y + dy); }
    public void setOrigin(float ox, float oy) { originX = ox; originY = oy; }

    /** draw(batch): no output */
    public void y(a_2 batch) {}
}
