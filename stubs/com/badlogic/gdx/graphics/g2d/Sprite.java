// Stand-in for the engine's Sprite (a TextureRegion with position and size); rotation, origin, colour and drawing are no-ops.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;

public class Sprite extends TextureRegion {
    protected float x, y, width, height;

    public Sprite(Texture texture) { this(texture, 0, 0, texture.getWidth(), texture.getHeight()); }
    public Sprite(Texture texture, int srcX, int srcY, int srcWidth, int srcHeight) {
        super(texture, srcX, srcY, srcWidth, srcHeight);
        setSize(Math.abs(srcWidth), Math.abs(srcHeight));
    }
    public Sprite(TextureRegion region) {
        super(region);
        setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    public float getHeight() { return height; }
    public float getWidth() { return width; }
    public float getX() { return x; }
    public float getY() { return y; }

    /**
     * Not stored here, while libGDX's Sprite keeps rotation and applies it when drawing.
     */
    public void rotate(float degrees) {}
    public void setCenter(float cx, float cy) { setPosition(cx - width / 2f, cy - height / 2f); }
    public void setColor(float r, float g, float b, float a) {}
    public void setOriginCenter() {}
    public void setPosition(float x, float y) { this.x = x; this.y = y; }
    public void setRotation(float degrees) {}
    public void setSize(float width, float height) { this.width = width; this.height = height; }
    public void translate(float dx, float dy) { setPosition(x + dx, y + dy); }

    /** No output. */
    public void draw(Batch batch) {}
}
