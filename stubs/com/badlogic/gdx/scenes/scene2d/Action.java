// Stand-in for the engine's scene2d Action base: an actor-bound step run by the actor's act.
package com.badlogic.gdx.scenes.scene2d;

public abstract class Action {
    protected Actor actor;

    /** Steps the action; true when it is finished. */
    public abstract boolean act(float delta);

    /** Puts the action back to its first step, so it can run again. */
    public void restart() {}

    public void setActor(Actor actor) { this.actor = actor; }
}
