// Stand-in for the engine's TiledMapTileMapObject: an object drawn with a tile (gid); isFlipped() = flipped vertically.
package tiled;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TexturedObject extends s1.a_2 {
    private final boolean flipY;

    public TexturedObject(TextureRegion texture, float rotation, boolean flipX, boolean flipY) {
        super(texture, rotation, flipX);
        this.flipY = flipY;
    }

    public boolean isFlipped() {
        return flipY;
    }
}
