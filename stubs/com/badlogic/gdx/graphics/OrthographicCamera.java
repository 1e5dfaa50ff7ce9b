// Stand-in for the engine's OrthographicCamera: position a and viewport size; unprojects screen points.
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class OrthographicCamera {
    /** position */
    public final Vector3 position = new Vector3();
    /** combined (projection * view): handed to the batch only */
    public final Matrix4 combined = new Matrix4();
    public float viewportWidth, viewportHeight;

    /** setToOrtho(yDown, width, height): centres the position on the view */
    public void setToOrtho(boolean yDown, float width, float height) {
        viewportWidth = width; viewportHeight = height;
        position.set(width / 2f, height / 2f, 0f);
    }

    /** update(): the combined matrix is not kept (nothing reads it back) */
    public void update() {}

    /** Screen (y down) to world, given the screen area the view covers. */
    public Vector2 unproject(Vector2 p, float vpX, float vpY, float vpW, float vpH, float screenH) {
        float nx = (p.x - vpX) / vpW, ny = (screenH - p.y - vpY) / vpH;
        return p.set(position.x + (nx - 0.5f) * viewportWidth, position.y + (ny - 0.5f) * viewportHeight);
    }
}
