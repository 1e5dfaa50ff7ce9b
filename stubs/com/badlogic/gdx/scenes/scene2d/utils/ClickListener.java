// Stand-in for the engine's scene2d ClickListener: pressed while a touch that began on the actor is down; a release over it (or near the press) clicks.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class ClickListener extends InputListener {
    /** how far (stage units) a release may drift from the press and still click */
    static final float TAP_SQUARE = 14f;

    private boolean pressed;
    private int pressedPointer = -1, pressedButton = -1;
    private float pressX, pressY;

    /** Takes the touch unless one is already held, or pointer 0 uses another button than 0 */
    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        if (pressed) return false;
        if (pointer == 0 && button != 0) return false;
        pressed = true;
        pressedPointer = pointer;
        pressedButton = button;
        pressX = x;
        pressY = y;
        return true;
    }

    @Override
    public void touchDragged(InputEvent event, float x, float y, int pointer) {
        if (pointer != pressedPointer) return;
        // The tap square stays valid here after a drag leaves it, so drifting back within 14 units
        // counts as over again; libGDX drops the tap square once a drag leaves it.
        pressed = isOver(event.listenerActor, x, y);
    }

    /** Clicks when released over the actor, then lets go */
    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        if (pointer != pressedPointer) return;
        boolean over = button == pressedButton && isOver(event.listenerActor, x, y);
        pressed = false;
        pressedPointer = -1;
        pressedButton = -1;
        if (over) clicked(event, x, y);
    }

    public void clicked(InputEvent event, float x, float y) {}

    public boolean isPressed() { return pressed; }

    /** Over the actor (a hit on it or inside it), or still within the tap square of the press. */
    public boolean isOver(Actor actor, float x, float y) {
        Actor hit = actor.hit(x, y, true);
        if (hit != null && hit.isDescendantOf(actor)) return true;
        return Math.abs(x - pressX) < TAP_SQUARE && Math.abs(y - pressY) < TAP_SQUARE;
    }
}
