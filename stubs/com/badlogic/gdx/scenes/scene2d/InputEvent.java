// Stand-in for the engine's scene2d InputEvent (with its Event base): what happened, where on the stage, and to whom.
package com.badlogic.gdx.scenes.scene2d;

public class InputEvent {
    /**
     * Only four types; libGDX also has keyUp, keyTyped, mouseMoved, enter, exit and scrolled.
     */
    public enum Type { touchDown, touchUp, touchDragged, keyDown }

    public Type type;
    /** the actor hit (or the root), and the actor whose listener is running */
    public Actor target, listenerActor;
    public float stageX, stageY;
    public int pointer, button, keyCode;
    public boolean handled;

    /** The stage point in the given actor's local coordinates. */
    public float[] toCoordinates(Actor actor) { return actor.stageToLocal(stageX, stageY); }
}
