// Stand-in for the engine's OrthographicCamera: position a, combined matrix f, viewport size and zoom; unprojects screen points.
package m1;

import com.badlogic.gdx.math.Matrix4;

public class j_2 {
    /** position */
    public final u1.n_2 a = new u1.n_2();
    /** combined (projection * view) */
    public final Matrix4 f = new Matrix4();
    public float viewportWidth, viewportHeight, zoom = 1f;

    public j_2() {}

    /** setToOrtho(yDown, width, height): centres the position on the view */
    public void e(boolean yDown, float width, float height) {
        viewportWidth = width; viewportHeight = height;
        a.l(zoom * width / 2f, zoom * height / 2f, 0f);
        d();
    }

    /** update(): recomputes the combined matrix */
    public void d() {
        float w = viewportWidth * zoom, h = viewportHeight * zoom;
        if (w != 0 && h != 0) f.setToOrtho2D(a.b - w / 2f, a.c - h / 2f, w, h);
    }

    /** Screen (y down) to world, given the screen area the view covers. */
    public u1.m_2 unproject(u1.m_2 p, float vpX, float vpY, float vpW, float vpH, float screenH) {
        float nx = (p.b - vpX) / vpW, ny = (screenH - p.c - vpY) / vpH;
        return p.l(a.b + (nx - 0.5f) * viewportWidth * zoom, a.c + (ny - 0.5f) * viewportHeight * zoom);
    }
}
