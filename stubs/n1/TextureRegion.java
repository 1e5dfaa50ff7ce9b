// Stand-in for the engine's TextureRegion under the name n1.TextureRegion (members in n1.j_2).
package n1;

public class TextureRegion extends n1.j_2 {
    public TextureRegion(m1.Texture texture) { super(texture); }
    public TextureRegion(m1.Texture texture, int x, int y, int width, int height) { super(texture, x, y, width, height); }
}
