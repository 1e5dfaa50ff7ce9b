// Stand-in for the engine's ParallelAction: runs all its actions together, done when all are.
package c2;

import b2.Actor;
import b2.a_2;
import com.badlogic.gdx.utils.Array;

public class h_2 extends a_2 {
    final Array<a_2> actions = new Array<>();
    private boolean complete;

    /** addAction */
    public void h(a_2 action) {
        actions.add(action);
        if (actor != null) action.setActor(actor);
    }

    @Override
    public boolean act(float delta) {
        if (complete) return true;
        complete = true;
        for (int i = 0; i < actions.size; i++) {
            a_2 a = actions.get(i);
            if (!a.act(delta)) complete = false;
            if (actor == null) return true; // the actor was removed meanwhile
        }
        return complete;
    }

    @Override
    public void restart() {
        complete = false;
        for (a_2 a : actions) a.restart();
    }

    @Override
    public void setActor(Actor actor) {
        for (a_2 a : actions) a.setActor(actor);
        super.setActor(actor);
    }
}
