package core;

import com.badlogic.gdx.Gdx;

/**
 * Frame and input housekeeping FarmGame calls. The frame is cleared before each render; with nothing
 * caught outside the engine's own input, the render mode is a no-op.
 */
public final class GameUtils {
    private GameUtils() {}

    /** Called after an input processor is installed, with the back key code. */
    public static void setCatchKey(int keyCode, boolean enabled) {
    }

    /** Called once per frame before the scene renders. */
    public static void clearFrame() {
        // 16384 is GL_COLOR_BUFFER_BIT.
        Gdx.gl20.glClear(16384);
    }
}
