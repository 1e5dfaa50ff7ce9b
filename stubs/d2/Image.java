// Stand-in for the engine's scene2d Image under its restored name (members in d2.b_2).
package d2;

public class Image extends b_2 {
    public Image(n1.TextureRegion region) { super(region); }
    public Image(m1.Texture texture) { super(texture); }
}
