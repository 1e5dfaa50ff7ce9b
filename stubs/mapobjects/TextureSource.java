// Stand-in for the engine's TextureMapObject: the tile's region and the rotation in degrees (clockwise, as in the map).
package mapobjects;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureSource extends p1.b_2 {
    private final TextureRegion texture;
    private final float rotation;

    public TextureSource(TextureRegion texture, float rotation) {
        this.texture = texture;
        this.rotation = rotation;
    }

    public TextureRegion getTexture() {
        return texture;
    }

    public float getRotation() {
        return rotation;
    }
}
