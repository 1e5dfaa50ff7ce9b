// Stand-in for the engine's Batch interface under the name n1.a_2 (transform matrix and shader); drawing is a no-op.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

public interface Batch extends Batch {
    /** setTransformMatrix(matrix) */
    void setTransformMatrix(Matrix4 transform);
    /** setShader(shader), null = default */
    void setShader(ShaderProgram shader);
}
