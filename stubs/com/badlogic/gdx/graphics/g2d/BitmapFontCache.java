// Stand-in for the engine's BitmapFontCache: setText builds one real layout (n1.d_2) from the font's metrics; colours and drawing are no-ops.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Array;

public class BitmapFontCache {
    private final BitmapFont font;
    private final Array<GlyphLayout> layouts = new Array<>();

    /** BitmapFontCache(font) */
    public BitmapFontCache(BitmapFont font) { this.font = font; }

    /** setText(text, x, y): replaces the layouts and returns the new one */
    public GlyphLayout setText(CharSequence text, float x, float y) {
        GlyphLayout layout = new GlyphLayout();
        layout.setText(font, text, x, y);
        layouts.clear();
        layouts.add(layout);
        return layout;
    }

    /** getLayouts() */
    public Array<GlyphLayout> getLayouts() { return layouts; }

    /** draw(batch, alphaModulation): no output */
    public void draw(Batch batch, float alpha) {}

    /** setColor(r, g, b, a) */
    public void setColor(float r, float g, float b, float a) {}
    /** setColors(r, g, b, a) for the text already set */
    public void setColors(float r, float g, float b, float a) {}
    /** setColor(color) */
    public void setColor(Color c) {}
    /** setColors(color) */
    public void setColors(Color c) {}
}
