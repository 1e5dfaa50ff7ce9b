// Stand-in for the engine's scene2d Image: an actor showing a drawable, sized at first to the drawable's size.
package d2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import e2.h_2;

public class b_2 extends Actor {
    private h_2 drawable;

    public b_2() {}

    private b_2(h_2 drawable) {
        u0(drawable);
        if (drawable != null) super.setSize(drawable.getMinWidth(), drawable.getMinHeight());
    }

    public b_2(n1.j_2 region) { this(new h_2(region)); }

    public b_2(m1.Texture texture) { this(new h_2(new n1.j_2(texture))); }

    public b_2(n1.e_2 ninePatch) { this(new h_2(ninePatch)); }

    /** setDrawable */
    public void u0(h_2 drawable) { this.drawable = drawable; }

    public h_2 getDrawable() { return drawable; }
}
