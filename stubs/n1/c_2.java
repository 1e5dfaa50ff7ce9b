// Stand-in for the engine's BitmapFontCache: setText builds one real layout (n1.d_2) from the font's metrics; colours and drawing are no-ops.
package n1;

import com.badlogic.gdx.utils.Array;

public class c_2 {
    private final b_2 font;
    private final Array<d_2> layouts = new Array<>();

    /** BitmapFontCache(font) */
    public c_2(b_2 font) { this.font = font; }

    /** setText(text, x, y): replaces the layouts and returns the new one */
    public d_2 r(CharSequence text, float x, float y) {
        d_2 layout = new d_2();
        layout.setText(font, text, x, y);
        layouts.clear();
        layouts.add(layout);
        return layout;
    }

    /** getLayouts() */
    public Array<d_2> j() { return layouts; }

    /** draw(batch, alphaModulation): no output */
    public void h(a_2 batch, float alpha) {}

    /** setColor(r, g, b, a) */
    public void p(float r, float g, float b, float a) {}
    /** setColors(r, g, b, a) for the text already set */
    public void m(float r, float g, float b, float a) {}
    /** setColor(color) */
    public void q(m1.b_2 c) {}
    /** setColors(color) */
    public void n(m1.b_2 c) {}
}
