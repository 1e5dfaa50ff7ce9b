// Stand-in for the engine's scene2d InputListener: sorts input events into touch and key hooks.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;

public class InputListener implements EventListener {
    @Override
    public boolean handle(InputEvent e) {
        if (e.type == InputEvent.Type.keyDown) return keyDown(e, e.keyCode);
        float[] p = e.toCoordinates(e.listenerActor);
        switch (e.type) {
            case touchDown: return touchDown(e, p[0], p[1], e.pointer, e.button);
            case touchUp: touchUp(e, p[0], p[1], e.pointer, e.button); return true;
            case touchDragged: touchDragged(e, p[0], p[1], e.pointer); return true;
            default: return false;
        }
    }

    /** touchDown; true asks for the touch focus, so touchUp comes back here */
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) { return false; }
    /** touchUp */
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {}
    public void touchDragged(InputEvent event, float x, float y, int pointer) {}
    /** keyDown */
    public boolean keyDown(InputEvent event, int keycode) { return false; }
}
