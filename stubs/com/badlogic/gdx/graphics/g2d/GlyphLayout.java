// Stand-in for the engine's GlyphLayout: a = runs (one per line), c = height; nested a_2 = GlyphRun (text, e width).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Array;

public class GlyphLayout {
    /** GlyphRun: one line of laid-out text */
    public static class d_2.GlyphRun {
        public String text;
        /** width */
        public float width;
    }

    /** runs */
    public final Array<d_2.GlyphRun> runs = new Array<>();
    /** height */
    public float height;

    /** Lays out text, one run per line (positions are not kept: nothing is drawn). */
    public void setText(BitmapFont font, CharSequence text, float x, float y) {
        runs.clear();
        String[] lines = text.toString().split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].isEmpty()) continue;
            d_2.GlyphRun run = new d_2.GlyphRun();
            run.text = lines[i];
            run.width = font.lineWidth(lines[i]);
            runs.add(run);
        }
        height = runs.size * font.lineHeight();
    }
}
