// Stand-in for the engine's Batch interface under the name n1.a_2 (transform matrix and shader); drawing is a no-op.
package n1;

import com.badlogic.gdx.math.Matrix4;

public interface a_2 extends Batch {
    /** setTransformMatrix(matrix) */
    void u(Matrix4 transform);
    /** setShader(shader), null = default */
    void i(o1.n_2 shader);
}
