// Stand-in for the engine's TextureRegionDrawable: the region an Image shows, with its size.
package com.badlogic.gdx.scenes.scene2d.utils;

public class TextureRegionDrawable {
    private final n1.j_2 region;
    private final float width, height;

    public TextureRegionDrawable(n1.j_2 region) {
        this.region = region;
        width = region.getRegionWidth();
        height = region.b();
    }

    /** a nine-patch drawable; no region */
    public TextureRegionDrawable(n1.e_2 patch) {
        region = null;
        width = patch.getTotalWidth();
        height = patch.getTotalHeight();
    }

    public n1.j_2 getRegion() { return region; }
    public float getMinWidth() { return width; }
    public float getMinHeight() { return height; }
}
