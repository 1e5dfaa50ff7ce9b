// Stand-in for the engine's GlyphLayout: a = runs (one per line), c = height; nested a_2 = GlyphRun (text, e width).
package n1;

import com.badlogic.gdx.utils.Array;

public class d_2 {
    /** GlyphRun: one line of laid-out text */
    public static class a_2 {
        public String text;
        /** width */
        public float e;
    }

    /** runs */
    public final Array<a_2> a = new Array<>();
    /** height */
    public float c;

    /** Lays out text, one run per line (positions are not kept: nothing is drawn). */
    public void setText(b_2 font, CharSequence text, float x, float y) {
        a.clear();
        String[] lines = text.toString().split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].isEmpty()) continue;
            a_2 run = new a_2();
            run.text = lines[i];
            run.e = font.lineWidth(lines[i]);
            a.add(run);
        }
        c = a.size * font.lineHeight();
    }
}
