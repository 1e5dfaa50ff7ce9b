// Stand-in for the engine's SpriteBatch: keeps colour, matrices, shader and the drawing flag; draws nothing.
package n1;

import com.badlogic.gdx.math.Matrix4;

public class h_2 implements a_2 {
    private final m1.b_2 color = new m1.b_2(1f, 1f, 1f, 1f);
    private final Matrix4 projection = new Matrix4(), transform = new Matrix4();
    private o1.n_2 shader;
    private boolean drawing;
    /** Number of draw calls since the last begin (for tests). */
    public int drawCalls;

    /** begin() */
    public void w() { drawing = true; drawCalls = 0; }
    public void end() { drawing = false; }
    public boolean isDrawing() { return drawing; }

    /** draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation) */
    public void r(j_2 region, float x, float y, float originX, float originY, float width, float height,
                  float scaleX, float scaleY, float rotation) { drawCalls++; }

    /** setColor(r, g, b, a) */
    public void x(float r, float g, float b, float a) { color.f(r, g, b, a); }
    /** setColor(color) */
    public void d(m1.b_2 c) { color.h(c); }
    public m1.b_2 getColor() { return color; }

    /** setProjectionMatrix(matrix) */
    public void E(Matrix4 m) { projection.set(m); }
    @Override public void u(Matrix4 m) { transform.set(m); }
    @Override public void i(o1.n_2 s) { shader = s; }

    public void dispose() {}
}
