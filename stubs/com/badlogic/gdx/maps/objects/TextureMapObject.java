// Stand-in for the engine's TextureMapObject: the tile's region and the rotation in degrees (clockwise, as in the map).
package com.badlogic.gdx.maps.objects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapObject;

public class TextureMapObject extends MapObject {
    private final TextureRegion texture;
    private final float rotation;

    public TextureMapObject(TextureRegion texture, float rotation) {
        this.texture = texture;
        this.rotation = rotation;
    }

    public TextureRegion getTextureRegion() {
        return texture;
    }

    public float getRotation() {
        return rotation;
    }
}
