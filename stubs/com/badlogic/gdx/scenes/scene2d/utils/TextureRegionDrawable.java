// Stand-in for the engine's TextureRegionDrawable: the region an Image shows, with its size.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureRegionDrawable {
    private final TextureRegion region;
    private final float width, height;

    public TextureRegionDrawable(TextureRegion region) {
        this.region = region;
        width = region.getRegionWidth();
        height = region.getRegionHeight();
    }

    /** a nine-patch drawable; no region */
    public TextureRegionDrawable(NinePatch patch) {
        // libGDX's TextureRegionDrawable has no nine-patch constructor; libGDX puts a nine-patch
        // in a NinePatchDrawable.
        region = null;
        width = patch.getTotalWidth();
        height = patch.getTotalHeight();
    }

    public TextureRegion getRegion() { return region; }
    public float getMinWidth() { return width; }
    public float getMinHeight() { return height; }
}
