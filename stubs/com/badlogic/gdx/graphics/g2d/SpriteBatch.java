// Stand-in for the engine's SpriteBatch: every call is a no-op, since nothing is drawn and nothing reads its state back.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch implements Batch {
    /** begin() */
    public void begin() {}
    public void end() {}

    /** draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation) */
    public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
                  float scaleX, float scaleY, float rotation) {}

    /** setColor(r, g, b, a) */
    public void setColor(float r, float g, float b, float a) {}
    /** setColor(color) */
    public void setColor(Color c) {}

    /** setProjectionMatrix(matrix) */
    public void setProjectionMatrix(Matrix4 m) {}
    @Override public void setTransformMatrix(Matrix4 m) {}
    @Override public void setShader(ShaderProgram s) {}

    public void dispose() {}
}
