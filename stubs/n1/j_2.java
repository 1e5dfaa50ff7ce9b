// Stand-in for the engine's TextureRegion: root of n1.j_2 <- n1.TextureRegion, graphics.TextureRegion, n1.g_2 (Sprite); keeps its texture and pixel rectangle.
package n1;

import m1.Texture;

public class j_2 {
    protected Texture texture;
    protected int regionX, regionY, regionWidth, regionHeight;

    public j_2(Texture texture) { this(texture, 0, 0, texture.N(), texture.K()); }
    public j_2(Texture texture, int x, int y, int width, int height) { setRegion(texture, x, y, width, height); }
    public j_2(j_2 region) { o(region); }

    protected void setRegion(Texture texture, int x, int y, int width, int height) {
        this.texture = texture;
        regionX = x; regionY = y; regionWidth = width; regionHeight = height;
    }

    /** setRegion(region) */
    public void o(j_2 region) {
        setRegion(region.texture, region.regionX, region.regionY, region.regionWidth, region.regionHeight);
    }

    /** flip(x, y): nothing reads the flip back */
    public void a(boolean x, boolean y) {}

    /** getTexture() */
    public Texture f() { return texture; }

    /** getRegionHeight() */
    public int b() { return regionHeight; }
    public int getRegionWidth() { return regionWidth; }
    public int getRegionX() { return regionX; }
    public int getRegionY() { return regionY; }

    /** split(texture, tileWidth, tileHeight): rows by columns of tiles from the top-left */
    public static j_2[][] x(Texture texture, int tileWidth, int tileHeight) {
        int rows = texture.K() / tileHeight, cols = texture.N() / tileWidth;
        j_2[][] tiles = new j_2[rows][cols];
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < cols; c++)
                tiles[r][c] = new j_2(texture, c * tileWidth, r * tileHeight, tileWidth, tileHeight);
        return tiles;
    }
}
