// Stand-in for the engine's Input object (Gdx.input): key state (setKey for backend/tests), catch-back flag, the current input processor.
package com.badlogic.gdx;

import java.util.HashSet;
import java.util.Set;

public class Input {
    /** Key codes, as the Android backend reports them. */
    public static class Keys {
        public static final int BACK = 4;
        public static final int UP = 19;
        public static final int LEFT = 21;
        public static final int RIGHT = 22;
        public static final int X = 52;
        public static final int Z = 54;
    }

    private final Set<Integer> keysDown = new HashSet<>();
    private InputProcessor processor;
    private boolean catchBack;

    public boolean isKeyPressed(int keycode) { return keysDown.contains(keycode); }
    public void setCatchBackKey(boolean catchBack) { this.catchBack = catchBack; }
    public void setInputProcessor(InputProcessor processor) { this.processor = processor; }

    public InputProcessor getInputProcessor() { return processor; }
    public boolean isCatchBackKey() { return catchBack; }

    /** Marks a key down or up and tells the input processor (keyDown/keyUp). */
    public void setKey(int keycode, boolean down) {
        boolean changed = down ? keysDown.add(keycode) : keysDown.remove(keycode);
        if (changed && processor != null) {
            // The processor is called at once here, while the libGDX Android backend queues key
            // events and delivers them before the next render.
            if (down) processor.keyDown(keycode); else processor.keyUp(keycode);
        }
    }
}
