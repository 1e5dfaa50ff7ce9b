// Stand-in for the engine's scene2d Group: an actor holding child actors in z-order (last added on top).
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;

public class Group extends Actor {
    final Array<Actor> children = new Array<>();

    /** act: own actions, then each child (a snapshot, so children may leave meanwhile) */
    @Override
    public void act(float delta) {
        super.act(delta);
        for (Object child : toArray(children)) ((Actor) child).act(delta);
    }

    /** draw: the visible children, with this group's alpha */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        float alpha = parentAlpha * getColor().a;
        for (Object o : toArray(children)) {
            Actor child = (Actor) o;
            if (child.isVisible()) child.draw(batch, alpha);
        }
    }

    /** addActor: detaches the actor from its old parent first */
    public void addActor(Actor actor) {
        if (actor.parent != null) actor.parent.removeChild(actor, false);
        children.add(actor);
        actor.parent = this;
        actor.setStage(stage);
    }

    /** getChild(index) */
    public Actor getChild(int index) { return children.get(index); }

    /** getChildren */
    public Array<Actor> getChildren() { return children; }

    /** clearChildren */
    public void clearChildren() {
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
    void setStage(Stage stage) {
        super.setStage(stage);
        for (int i = 0; i < children.size; i++) children.get(i).setStage(stage);
    }

    /** Hit test through the children, top-most first, then the group itself. */
    @Override
    public Actor hit(float x, float y, boolean respectTouchable) {
        if (respectTouchable && getTouchable() == Touchable.disabled) return null;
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
