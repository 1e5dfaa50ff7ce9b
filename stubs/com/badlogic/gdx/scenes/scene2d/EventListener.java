// Stand-in for the engine's scene2d EventListener: receives the events fired at an actor.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.scenes.scene2d.InputEvent;

public interface EventListener {
    /** true when the event was handled */
    boolean handle(InputEvent event);
}
