// Stand-in for the engine's SpriteBatch: every call is a no-op, since nothing is drawn and nothing reads its state back.
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;

public class SpriteBatch implements Batch {
    public void begin() {}
    public void end() {}

    /**
     * No begin check here; libGDX throws IllegalStateException when drawing outside begin/end.
     */
    public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
                     float scaleX, float scaleY, float rotation) {}

    public void setColor(float r, float g, float b, float a) {}
    public void setColor(Color c) {}

    public void setProjectionMatrix(Matrix4 m) {}
    @Override public void setTransformMatrix(Matrix4 m) {}
    @Override public void setShader(ShaderProgram s) {}

    public void dispose() {}
}
