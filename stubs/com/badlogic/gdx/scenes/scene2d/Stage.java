// Stand-in for the engine's scene2d Stage: a root group under a viewport; touches are unprojected, hit-tested and fired as InputEvents, keys go to the root.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.Viewport;
import java.util.ArrayList;
import java.util.List;

public class Stage implements InputProcessor {
    final Viewport viewport;
    final Group root = new Group();
    private SpriteBatch batch;
    private final List<TouchFocus> touchFocuses = new ArrayList<>();

    /** Who asked, on touchDown, to hear the rest of that touch. */
    static final class TouchFocus {
        final EventListener listener;
        final Actor listenerActor, target;
        final int pointer, button;

        TouchFocus(EventListener listener, Actor listenerActor, Actor target, int pointer, int button) {
            this.listener = listener; this.listenerActor = listenerActor; this.target = target;
            this.pointer = pointer; this.button = button;
        }
    }

    public Stage(Viewport viewport) {
        this.viewport = viewport;
        root.setStage(this);
        viewport.update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
    }

    public Viewport getViewport() { return viewport; }
    public Group getRoot() { return root; }

    public void addActor(Actor actor) { root.addActor(actor); }

    /**
     * Only steps the actors; libGDX's act also sends enter and exit events for pointers over
     * actors.
     */
    public void act(float delta) { root.act(delta); }

    /** Walks the visible tree so actors' own draw code runs; nothing reaches the screen */
    public void draw() {
        // Neither updates the camera nor sets a projection matrix, unlike libGDX's draw, and the
        // batch is made on the first draw rather than in the constructor.
        if (!root.isVisible()) return;
        viewport.apply();
        if (batch == null) batch = new SpriteBatch();
        batch.begin();
        root.draw(batch, 1f);
        batch.end();
    }

    /** On the root */
    public void addListener(EventListener listener) { root.addListener(listener); }

    /** Drops touch focus and the root's children, actions and listeners */
    public void clear() {
        cancelTouchFocus(null);
        root.clearChildren();
        root.actions.clear();
        root.clearListeners();
    }

    public void dispose() {
        clear();
        if (batch != null) batch.dispose();
    }

    // ---- input ----

    /** Screen pixels (y down) to stage coordinates. */
    private float[] screenToStage(int screenX, int screenY) {
        Vector2 p = viewport.unproject(new Vector2(screenX, screenY));
        return new float[] {p.x, p.y};
    }

    private boolean insideViewport(int screenX, int screenY) {
        int y = Gdx.graphics.getHeight() - 1 - screenY;
        return screenX >= viewport.getScreenX() && screenX < viewport.getScreenX() + viewport.getScreenWidth()
                && y >= viewport.getScreenY() && y < viewport.getScreenY() + viewport.getScreenHeight();
    }

    /** The actor at a stage point, top-most first; null when none. */
    public Actor hit(float stageX, float stageY, boolean respectTouchable) {
        float[] p = root.parentToLocal(stageX, stageY);
        return root.hit(p[0], p[1], respectTouchable);
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        if (!insideViewport(screenX, screenY)) return false;
        float[] s = screenToStage(screenX, screenY);
        InputEvent e = event(InputEvent.Type.touchDown, s[0], s[1], pointer, button);
        Actor target = hit(s[0], s[1], true);
        // Falls back to the root whatever its touchable setting; libGDX fires at the root only
        // when it is Touchable.enabled.
        e.target = target == null ? root : target;
        fire(e);
        return e.handled;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        float[] s = screenToStage(screenX, screenY);
        return toFocuses(InputEvent.Type.touchUp, s[0], s[1], pointer, button);
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        float[] s = screenToStage(screenX, screenY);
        return toFocuses(InputEvent.Type.touchDragged, s[0], s[1], pointer, -1);
    }

    /** Fired at the root (there is no keyboard focus) */
    @Override
    public boolean keyDown(int keycode) {
        InputEvent e = event(InputEvent.Type.keyDown, 0, 0, 0, 0);
        e.keyCode = keycode;
        e.target = root;
        fire(e);
        return e.handled;
    }

    /** touchUp and touchDragged go only to the listeners that took the touchDown of that pointer. */
    private boolean toFocuses(InputEvent.Type type, float stageX, float stageY, int pointer, int button) {
        boolean handled = false;
        // A drag still reaches a focus that an earlier listener removed during this loop; libGDX's
        // touchDragged skips focuses no longer in the list.
        for (TouchFocus f : new ArrayList<>(touchFocuses)) {
            if (f.pointer != pointer || (type == InputEvent.Type.touchUp && f.button != button)) continue;
            if (type == InputEvent.Type.touchUp && !touchFocuses.remove(f)) continue;
            InputEvent e = event(type, stageX, stageY, pointer, f.button);
            e.target = f.target;
            e.listenerActor = f.listenerActor;
            if (f.listener.handle(e)) handled = true;
        }
        return handled;
    }

    /**
     * Ends the touches whose listener sits on the given actor or inside it (all touches for null):
     * the listener gets a touchUp far off-stage, so a click listener lets go without clicking.
     */
    public void cancelTouchFocus(Actor actor) {
        // Matches descendants too; libGDX's cancelTouchFocus(Actor) drops only focuses whose
        // listener actor is that exact actor.
        for (TouchFocus f : new ArrayList<>(touchFocuses)) {
            if (actor != null && !f.listenerActor.isDescendantOf(actor)) continue;
            if (!touchFocuses.remove(f)) continue;
            InputEvent e = event(InputEvent.Type.touchUp, Integer.MIN_VALUE, Integer.MIN_VALUE, f.pointer, f.button);
            e.target = f.target;
            e.listenerActor = f.listenerActor;
            f.listener.handle(e);
        }
    }

    private InputEvent event(InputEvent.Type type, float stageX, float stageY, int pointer, int button) {
        InputEvent e = new InputEvent();
        e.type = type;
        e.stageX = stageX;
        e.stageY = stageY;
        e.pointer = pointer;
        e.button = button;
        return e;
    }

    /** Notifies the target's listeners, then bubbles up through its parents; a handled touchDown takes touch focus. */
    private void fire(InputEvent e) {
        // Bubble phase only, with no capture pass from the root down as in libGDX, and any
        // listener returning true on touchDown gets touch focus.
        List<Actor> chain = new ArrayList<>();
        for (Actor a = e.target; a != null; a = a.parent) chain.add(a);
        for (Actor actor : chain) {
            for (Object o : Actor.toArray(actor.listeners)) {
                EventListener listener = (EventListener) o;
                e.listenerActor = actor;
                if (listener.handle(e)) {
                    e.handled = true;
                    if (e.type == InputEvent.Type.touchDown)
                        touchFocuses.add(new TouchFocus(listener, actor, e.target, e.pointer, e.button));
                }
            }
        }
    }
}
