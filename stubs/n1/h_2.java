// Stand-in for the engine's SpriteBatch: every call is a no-op, since nothing is drawn and nothing reads its state back.
package n1;

import com.badlogic.gdx.math.Matrix4;

public class h_2 implements a_2 {
    /** begin() */
    public void w() {}
    public void end() {}

    /** draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation) */
    public void r(j_2 region, float x, float y, float originX, float originY, float width, float height,
                  float scaleX, float scaleY, float rotation) {}

    /** setColor(r, g, b, a) */
    public void x(float r, float g, float b, float a) {}
    /** setColor(color) */
    public void d(m1.b_2 c) {}

    /** setProjectionMatrix(matrix) */
    public void E(Matrix4 m) {}
    @Override public void u(Matrix4 m) {}
    @Override public void i(o1.n_2 s) {}

    public void dispose() {}
}
