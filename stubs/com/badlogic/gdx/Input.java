// Stand-in for the engine's Input object (e1.h_2.d): key state (setKey for backend/tests), catch-back flag, the current input processor.
package com.badlogic.gdx;

import java.util.HashSet;
import java.util.Set;

public class Input {
    public static final int BACK = 4;
    private final Set<Integer> keysDown = new HashSet<>();
    private InputProcessor processor;
    private boolean catchBack;

    /** isKeyPressed(keycode) */
    public boolean isKeyPressed(int keycode) { return keysDown.contains(keycode); }
    /** setCatchBackKey(catchBack) */
    public void setCatchBackKey(boolean catchBack) { this.catchBack = catchBack; }
    /** setInputProcessor(processor) */
    public void setInputProcessor(InputProcessor processor) { this.processor = processor; }

    public InputProcessor getInputProcessor() { return processor; }
    public boolean isCatchBackKey() { return catchBack; }

    /** Marks a key down or up and tells the input processor (keyDown/keyUp). */
    public void setKey(int keycode, boolean down) {
        boolean changed = down ? keysDown.add(keycode) : keysDown.remove(keycode);
        if (changed && processor != null) {
            if (down) processor.keyDown(keycode); else processor.keyUp(keycode);
        }
    }
}
