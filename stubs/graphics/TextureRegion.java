// Stand-in for the engine's TextureRegion under the name graphics.TextureRegion (members in n1.j_2).
package graphics;

public class TextureRegion extends n1.j_2 {
    public TextureRegion(m1.Texture texture) { super(texture); }
    public TextureRegion(m1.Texture texture, int x, int y, int width, int height) { super(texture, x, y, width, height); }
}
