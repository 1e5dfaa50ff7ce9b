// Stand-in for the engine's BitmapFontCache: setText builds one real layout (GlyphLayout) from the font's metrics; colours and drawing are no-ops.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Array;

public class BitmapFontCache {
    private final BitmapFont font;
    private final Array<GlyphLayout> layouts = new Array<>();

    public BitmapFontCache(BitmapFont font) { this.font = font; }

    /** Replaces the layouts and returns the new one. */
    public GlyphLayout setText(CharSequence text, float x, float y) {
        GlyphLayout layout = new GlyphLayout();
        layout.setText(font, text, x, y);
        layouts.clear();
        layouts.add(layout);
        return layout;
    }

    public Array<GlyphLayout> getLayouts() { return layouts; }

    /** No output. */
    public void draw(Batch batch, float alpha) {}

    /**
     * Ignored here, while libGDX tints the cached glyph vertices.
     */
    public void setColor(float r, float g, float b, float a) {}
    /** For the text already set. */
    public void setColors(float r, float g, float b, float a) {}
    public void setColor(Color c) {}
    public void setColors(Color c) {}
}
