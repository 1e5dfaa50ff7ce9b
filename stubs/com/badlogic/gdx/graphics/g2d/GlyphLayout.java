// Stand-in for the engine's GlyphLayout: runs (one per line) and height.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.utils.Array;

public class GlyphLayout {
    /** One line of laid-out text. */
    public static class GlyphRun {
        public String text;
        public float width;
    }

    public final Array<GlyphRun> runs = new Array<>();
    public float height;

    /** Lays out text, one run per line (positions are not kept: nothing is drawn). */
    public void setText(BitmapFont font, CharSequence text, float x, float y) {
        runs.clear();
        String[] lines = text.toString().split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].isEmpty()) continue;
            GlyphRun run = new GlyphRun();
            run.text = lines[i];
            run.width = font.lineWidth(lines[i]);
            runs.add(run);
        }
        // Empty lines add no height here, though in libGDX they still advance the following line.
        height = runs.size * font.lineHeight();
    }
}
