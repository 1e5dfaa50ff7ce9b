// Stand-in for the engine's TiledMapTileMapObject: an object drawn with a tile (gid), with its flips.
package com.badlogic.gdx.maps.tiled.objects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.objects.TextureMapObject;

public class TiledMapTileMapObject extends TextureMapObject {
    private final boolean flipX;
    private final boolean flipY;

    public TiledMapTileMapObject(TextureRegion texture, float rotation, boolean flipX, boolean flipY) {
        // The region is not flipped here; the engine flips a copy by the flags.
        super(texture, rotation);
        this.flipX = flipX;
        this.flipY = flipY;
    }

    public boolean isFlipHorizontally() {
        return flipX;
    }

    public boolean isFlipVertically() {
        return flipY;
    }
}
