/*
 * Static helpers with no state.
 */
package core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

/**
 * Frame and input housekeeping FarmGame calls. The frame is cleared before each render; with nothing
 * caught outside the engine's own input, catching a key is a no-op.
 */
public final class GameUtils {
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private GameUtils() {}

    /** Called after an input processor is installed, with the back key code. */
    public static void setCatchKey(int keyCode, boolean catchKey) {
    }

    /** Called once per frame before the scene renders. */
    public static void clearFrame() {
        // Only the colour buffer is cleared, so depth and stencil are left untouched.
        Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);
    }
}
