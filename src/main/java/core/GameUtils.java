package core;

/**
 * Frame and input housekeeping FarmGame calls. With nothing drawn or caught outside the engine's
 * own input, both are no-ops.
 */
public final class GameUtils {
    private GameUtils() {}

    /** Called after an input processor is installed, with the back key code. */
    public static void setRenderMode(int keyCode, boolean enabled) {
    }

    /** Called once per frame after the scene has rendered; it must not clear the frame. */
    public static void clearFrame() {
    }
}
