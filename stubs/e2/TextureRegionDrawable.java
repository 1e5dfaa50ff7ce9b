// Stand-in for the engine's TextureRegionDrawable under its restored name (members in e2.h_2).
package e2;

public class TextureRegionDrawable extends h_2 {
    public TextureRegionDrawable(n1.TextureRegion region) { super(region); }
}
