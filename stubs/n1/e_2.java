// Stand-in for the engine's NinePatch: its total size is the texture's; the stretch margins are not kept, since nothing is drawn.
package n1;

public class e_2 {
    public final m1.Texture texture;

    public e_2(m1.Texture texture, int left, int right, int top, int bottom) { this.texture = texture; }

    public float getTotalWidth() { return texture.N(); }
    public float getTotalHeight() { return texture.K(); }
}
