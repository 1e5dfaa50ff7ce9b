// Stand-in for the engine's ParallelAction: runs all its actions together, done when all are.
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class ParallelAction extends Action {
    final Array<Action> actions = new Array<>();
    private boolean complete;

    /** addAction */
    public void addAction(Action action) {
        actions.add(action);
        if (actor != null) action.setActor(actor);
    }

    @Override
    public boolean act(float delta) {
        if (complete) return true;
        complete = true;
        for (int i = 0; i < actions.size; i++) {
            Action a = actions.get(i);
            if (!a.act(delta)) complete = false;
            if (actor == null) return true; // the actor was removed meanwhile
        }
        return complete;
    }

    @Override
    public void restart() {
        complete = false;
        for (Action a : actions) a.restart();
    }

    @Override
    public void setActor(Actor actor) {
        for (Action a : actions) a.setActor(actor);
        super.setActor(actor);
    }
}
