// Stand-in for the engine's TextureRegionDrawable under its restored name (members in e2.h_2).
package e2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class TextureRegionDrawable extends h_2 {
    public TextureRegionDrawable(TextureRegion region) { super(region); }
}
