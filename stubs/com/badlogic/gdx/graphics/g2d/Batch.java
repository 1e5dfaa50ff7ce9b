// Stand-in for the engine's Batch interface (transform matrix and shader); drawing is a no-op.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

public interface Batch {
    void setTransformMatrix(Matrix4 transform);
    /** null = default */
    void setShader(ShaderProgram shader);
}
