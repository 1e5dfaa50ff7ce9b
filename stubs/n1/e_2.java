// Stand-in for the engine's NinePatch: keeps the texture, the four stretch margins and the total size; draws nothing.
package n1;

public class e_2 {
    public final m1.Texture texture;
    public final int left, right, top, bottom;

    public e_2(m1.Texture texture, int left, int right, int top, int bottom) {
        this.texture = texture; this.left = left; this.right = right; this.top = top; this.bottom = bottom;
    }

    public float getTotalWidth() { return texture.N(); }
    public float getTotalHeight() { return texture.K(); }
    public float getLeftWidth() { return left; }
    public float getRightWidth() { return right; }
    public float getTopHeight() { return top; }
    public float getBottomHeight() { return bottom; }
}
