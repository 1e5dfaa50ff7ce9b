// Stand-in for the engine's scene2d Image: an actor showing a drawable, sized at first to the drawable's size.
package d2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import e2.h_2;

public class b_2 extends b2.b_2 {
    private h_2 drawable;

    public b_2() {}

    private b_2(h_2 drawable) {
        u0(drawable);
        if (drawable != null) super.l0(drawable.getMinWidth(), drawable.getMinHeight());
    }

    public b_2(TextureRegion region) { this(new h_2(region)); }

    public b_2(Texture texture) { this(new h_2(new TextureRegion(texture))); }

    public b_2(NinePatch ninePatch) { this(new h_2(ninePatch)); }

    /** setDrawable */
    public void u0(h_2 drawable) { this.drawable = drawable; }

    public h_2 getDrawable() { return drawable; }
}
