// Stand-in for the engine's TextureRegion: root of n1.j_2 <- n1.TextureRegion, graphics.TextureRegion, n1.g_2 (Sprite); keeps its texture and pixel rectangle.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class TextureRegion {
    protected Texture texture;
    protected int regionX, regionY, regionWidth, regionHeight;

    public TextureRegion(Texture texture) { this(texture, 0, 0, texture.getWidth(), texture.getHeight()); }
    public TextureRegion(Texture texture, int x, int y, int width, int height) { setRegion(texture, x, y, width, height); }
    public TextureRegion(TextureRegion region) { setRegion(region); }

    protected void setRegion(Texture texture, int x, int y, int width, int height) {
        this.texture = texture;
        regionX = x; regionY = y; regionWidth = width; regionHeight = height;
    }

    /** setRegion(region) */
    public void setRegion(TextureRegion region) {
        setRegion(region.texture, region.regionX, region.regionY, region.regionWidth, region.regionHeight);
    }

    /** flip(x, y): nothing reads the flip back */
    public void flip(boolean x, boolean y) {}

    /** getTexture() */
    public Texture getTexture() { return texture; }

    /** getRegionHeight() */
    public int getRegionHeight() { return regionHeight; }
    public int getRegionWidth() { return regionWidth; }
    public int getRegionX() { return regionX; }
    public int getRegionY() { return regionY; }

    /** split(texture, tileWidth, tileHeight): rows by columns of tiles from the top-left */
    public static TextureRegion[][] split(Texture texture, int tileWidth, int tileHeight) {
        int rows = texture.getHeight() / tileHeight, cols = texture.getWidth() / tileWidth;
        TextureRegion[][] tiles = new TextureRegion[rows][cols];
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < cols; c++)
                tiles[r][c] = new TextureRegion(texture, c * tileWidth, r * tileHeight, tileWidth, tileHeight);
        return tiles;
    }
}
