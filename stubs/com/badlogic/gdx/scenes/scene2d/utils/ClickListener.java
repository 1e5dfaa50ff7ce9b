// Stand-in for the engine's ClickListener under its restored name (logic in e2.b_2); clicked arrives typed as b2.InputEvent.
package com.badlogic.gdx.scenes.scene2d.utils;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

public class ClickListener extends ClickListener {
    @Override
    public void clicked(InputEvent event, float x, float y) {
        if (event instanceof InputEvent) clicked((InputEvent) event, x, y);
    }

    /** clicked */
    public void clicked(InputEvent event, float x, float y) {}
}
