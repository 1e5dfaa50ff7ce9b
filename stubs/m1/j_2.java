// Stand-in for the engine's OrthographicCamera: position a and viewport size; unprojects screen points.
package m1;

import com.badlogic.gdx.math.Matrix4;

public class j_2 {
    /** position */
    public final u1.n_2 a = new u1.n_2();
    /** combined (projection * view): handed to the batch only */
    public final Matrix4 f = new Matrix4();
    public float viewportWidth, viewportHeight;

    /** setToOrtho(yDown, width, height): centres the position on the view */
    public void e(boolean yDown, float width, float height) {
        viewportWidth = width; viewportHeight = height;
        a.l(width / 2f, height / 2f, 0f);
    }

    /** update(): the combined matrix is not kept (nothing reads it back) */
    public void d() {}

    /** Screen (y down) to world, given the screen area the view covers. */
    public u1.m_2 unproject(u1.m_2 p, float vpX, float vpY, float vpW, float vpH, float screenH) {
        float nx = (p.b - vpX) / vpW, ny = (screenH - p.c - vpY) / vpH;
        return p.l(a.b + (nx - 0.5f) * viewportWidth, a.c + (ny - 0.5f) * viewportHeight);
    }
}
