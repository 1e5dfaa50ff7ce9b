// Stand-in for the engine's scene2d Group: an actor holding child actors in z-order (last added on top).
package b2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Array;

public class Group extends b_2 {
    final Array<Actor> children = new Array<>();

    /** act: own actions, then each child (a snapshot, so children may leave meanwhile) */
    @Override
    public void h(float delta) {
        super.h(delta);
        for (Object child : toArray(children)) ((Actor) child).h(delta);
    }

    /** draw: the visible children, with this group's alpha */
    @Override
    public void p(Batch batch, float parentAlpha) {
        float alpha = parentAlpha * getColor().a;
        for (Object o : toArray(children)) {
            Actor child = (Actor) o;
            if (child.isVisible()) child.draw(batch, alpha);
        }
    }

    /** addActor: detaches the actor from its old parent first */
    public void s0(Actor actor) {
        if (actor.parent != null) actor.parent.removeChild(actor, false);
        children.add(actor);
        actor.parent = this;
        actor.setStage(stage);
    }

    /** getChild(index) */
    public Actor C0(int index) { return children.get(index); }

    /** getChildren */
    public Array<Actor> D0() { return children; }

    /** clearChildren */
    public void w0() {
        for (Object o : toArray(children)) removeChild((Actor) o, true);
    }

    boolean removeChild(Actor actor, boolean unfocus) {
        if (!children.removeValue(actor, true)) return false;
        if (unfocus && stage != null) stage.cancelTouchFocus(actor);
        actor.parent = null;
        actor.setStage(null);
        return true;
    }

    @Override
    void setStage(h_2 stage) {
        super.setStage(stage);
        for (int i = 0; i < children.size; i++) children.get(i).setStage(stage);
    }

    /** Hit test through the children, top-most first, then the group itself. */
    @Override
    public Actor hit(float x, float y, boolean respectTouchable) {
        if (respectTouchable && getTouchable() == i_2.disabled) return null;
        if (!isVisible()) return null;
        for (int i = children.size - 1; i >= 0; i--) {
            Actor child = children.get(i);
            float[] p = child.parentToLocal(x, y);
            Actor hit = child.hit(p[0], p[1], respectTouchable);
            if (hit != null) return hit;
        }
        return super.hit(x, y, respectTouchable);
    }
}
