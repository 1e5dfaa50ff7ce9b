// Stand-in for the engine's TiledMapTileMapObject under its obfuscated name: m() = flipped horizontally.
package s1;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class a_2 extends mapobjects.TextureSource {
    private final boolean flipX;

    public a_2(TextureRegion texture, float rotation, boolean flipX) {
        super(texture, rotation);
        this.flipX = flipX;
    }

    public boolean m() {
        return flipX;
    }
}
