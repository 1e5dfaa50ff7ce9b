// Stand-in for the engine's TiledMapTileMapObject under its obfuscated name: m() = flipped horizontally.
package com.badlogic.gdx.maps.tiled.objects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.objects.TextureMapObject;

public class TiledMapTileMapObject extends TextureMapObject {
    private final boolean flipX;

    public TiledMapTileMapObject(TextureRegion texture, float rotation, boolean flipX) {
        super(texture, rotation);
        this.flipX = flipX;
    }

    public boolean isFlipHorizontally() {
        return flipX;
    }
}
