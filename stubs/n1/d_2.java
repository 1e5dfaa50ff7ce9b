// Stand-in for the engine's GlyphLayout: a = runs (one per line), c = width, d = height; nested a_2 = GlyphRun (c x, d y, e width).
package n1;

public class d_2 {
    /** GlyphRun: one line of laid-out text */
    public static class a_2 {
        public String text;
        /** x, y, width */
        public float c, d, e;
    }

    /** runs */
    public final f2.a_2<a_2> a = new f2.a_2<>();
    /** width, height */
    public float c, d;

    /** Lays out text at (x, y) (y = top of the first line), one run per line. */
    public void setText(b_2 font, CharSequence text, float x, float y) {
        a.clear();
        c = 0;
        String[] lines = text.toString().split("\n", -1);
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].isEmpty()) continue;
            a_2 run = new a_2();
            run.text = lines[i];
            run.c = x;
            run.d = y - i * font.lineHeight;
            run.e = font.lineWidth(lines[i]);
            a.add(run);
            c = Math.max(c, run.e);
        }
        d = text.length() == 0 ? 0 : font.capHeight + (lines.length - 1) * font.lineHeight;
    }
}
