// Stand-in for the engine's TextureRegionDrawable: the region an Image shows, with its size.
package e2;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class h_2 {
    private final TextureRegion region;
    private final float width, height;

    public h_2(TextureRegion region) {
        this.region = region;
        width = region.getRegionWidth();
        height = region.getRegionHeight();
    }

    /** a nine-patch drawable; no region */
    public h_2(NinePatch patch) {
        region = null;
        width = patch.getTotalWidth();
        height = patch.getTotalHeight();
    }

    public TextureRegion getRegion() { return region; }
    public float getMinWidth() { return width; }
    public float getMinHeight() { return height; }
}
