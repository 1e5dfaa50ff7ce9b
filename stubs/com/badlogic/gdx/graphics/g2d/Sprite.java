// Stand-in for the engine's Sprite (a TextureRegion with position and size); rotation, origin, colour and drawing are no-ops.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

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

    /** getHeight() */
    public float getHeight() { return height; }
    /** getWidth() */
    public float getWidth() { return width; }
    /** getX() */
    public float getX() { return x; }
    /** getY() */
    public float getY() { return y; }

    /** rotate(degrees) */
    public void rotate(float degrees) {}
    /** setCenter(x, y) */
    public void setCenter(float cx, float cy) { setPosition(cx - width / 2f, cy - height / 2f); }
    /** setColor(r, g, b, a) */
    public void setColor(float r, float g, float b, float a) {}
    /** setOriginCenter() */
    public void setOriginCenter() {}
    /** setPosition(x, y) */
    public void setPosition(float x, float y) { this.x = x; this.y = y; }
    /** setRotation(degrees) */
    public void setRotation(float degrees) {}
    /** setSize(width, height) */
    public void setSize(float width, float height) { this.width = width; this.height = height; }
    /** translate(dx, dy) */
    public void translate(float dx, float dy) { setPosition(x + dx, y + dy); }

    /** draw(batch): no output */
    public void draw(Batch batch) {}
}
