// Stand-in for the engine's SequenceAction: runs its actions one after another.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

public class SequenceAction extends ParallelAction {
    private int index;

    @Override
    public boolean act(float delta) {
        if (index >= actions.size) return true;
        if (actions.get(index).act(delta)) {
            if (actor == null) return true;
            index++;
            return index >= actions.size;
        }
        return false;
    }

    @Override
    public void restart() {
        super.restart();
        index = 0;
    }
}
