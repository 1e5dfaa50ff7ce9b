// Stand-in for the engine's Actions factory and the action classes it builds (timed moves, rotations, scales, colour, delay, run, forever, once).
package com.badlogic.gdx.scenes.scene2d.actions;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;

public class Actions {
    /** addAction(action): on its first step puts the action on the same actor, where it runs once */
    public static Action addAction(Action action) { return new AddAction(action); }
    /** color(color, duration) */
    public static Action color(Color color, float duration) { return new ColorAction(color, duration); }
    /** delay(duration) */
    public static Action delay(float duration) { return new DelayAction(duration); }
    /** forever(action) */
    public static Action forever(Action action) { return new ForeverAction(action); }
    /** moveBy(dx, dy, duration) */
    public static Action moveBy(float dx, float dy, float duration) { return new MoveByAction(dx, dy, duration); }
    /** moveToAligned(x, y, alignment, duration) */
    public static Action moveToAligned(float x, float y, int align, float duration) { return new MoveToAction(x, y, align, duration); }
    /** parallel(action) */
    public static ParallelAction parallel(Action action) {
        ParallelAction p = new ParallelAction();
        p.addAction(action);
        return p;
    }
    /** rotateBy(degrees, duration) */
    public static Action rotateBy(float degrees, float duration) { return new RotateByAction(degrees, duration); }
    /** run(runnable) */
    public static Action run(Runnable runnable) { return new RunAction(runnable); }
    /** scaleBy(dx, dy, duration) */
    public static Action scaleBy(float dx, float dy, float duration) { return new ScaleByAction(dx, dy, duration); }
    /** scaleTo(x, y, duration) */
    public static Action scaleTo(float x, float y, float duration) { return new ScaleToAction(x, y, duration); }
    /** sequence() */
    public static SequenceAction sequence() { return new SequenceAction(); }

    /** Runs over a fixed duration; update gets the share done, 0 to 1. */
    abstract static class Timed extends Action {
        final float duration;
        float time;
        boolean began, complete;

        Timed(float duration) { this.duration = duration; }

        @Override
        public boolean act(float delta) {
            if (complete) return true;
            if (!began) {
                began = true;
                begin();
            }
            time += delta;
            complete = time >= duration;
            update(complete ? 1f : time / duration);
            return complete;
        }

        void begin() {}

        abstract void update(float percent);

        @Override
        public void restart() {
            time = 0;
            began = complete = false;
        }
    }

    /** A timed change applied in steps: each update gets only the share added since the last. */
    abstract static class Relative extends Timed {
        private float last;

        Relative(float duration) { super(duration); }

        @Override
        void begin() { last = 0; }

        @Override
        void update(float percent) {
            step(percent - last);
            last = percent;
        }

        abstract void step(float share);
    }

    static final class MoveByAction extends Relative {
        final float dx, dy;
        MoveByAction(float dx, float dy, float d) { super(d); this.dx = dx; this.dy = dy; }
        @Override void step(float s) { actor.moveBy(dx * s, dy * s); }
    }

    static final class RotateByAction extends Relative {
        final float degrees;
        RotateByAction(float degrees, float d) { super(d); this.degrees = degrees; }
        @Override void step(float s) { actor.rotateBy(degrees * s); }
    }

    static final class ScaleByAction extends Relative {
        final float dx, dy;
        ScaleByAction(float dx, float dy, float d) { super(d); this.dx = dx; this.dy = dy; }
        @Override void step(float s) { actor.setScale(actor.getScaleX() + dx * s, actor.getScaleY() + dy * s); }
    }

    static final class ScaleToAction extends Timed {
        final float endX, endY;
        float startX, startY;
        ScaleToAction(float x, float y, float d) { super(d); endX = x; endY = y; }
        @Override void begin() { startX = actor.getScaleX(); startY = actor.getScaleY(); }
        @Override void update(float p) { actor.setScale(startX + (endX - startX) * p, startY + (endY - startY) * p); }
    }

    static final class MoveToAction extends Timed {
        final float endX, endY;
        final int align;
        float startX, startY;
        MoveToAction(float x, float y, int align, float d) { super(d); endX = x; endY = y; this.align = align; }
        @Override void begin() { startX = actor.getX(align); startY = actor.getY(align); }
        @Override void update(float p) { actor.setPosition(startX + (endX - startX) * p, startY + (endY - startY) * p, align); }
    }

    static final class ColorAction extends Timed {
        final Color end;
        final Color start = new Color();
        ColorAction(Color end, float d) { super(d); this.end = new Color(end); }
        @Override void begin() { start.set(actor.getColor()); }
        @Override void update(float p) {
            actor.setColor(start.r + (end.r - start.r) * p, start.g + (end.g - start.g) * p,
                    start.b + (end.b - start.b) * p, start.a + (end.a - start.a) * p);
        }
    }

    static final class DelayAction extends Timed {
        DelayAction(float d) { super(d); }
        @Override void update(float p) {}
    }

    static final class RunAction extends Action {
        final Runnable runnable;
        boolean ran;
        RunAction(Runnable runnable) { this.runnable = runnable; }
        @Override public boolean act(float delta) {
            if (!ran) {
                ran = true;
                runnable.run();
            }
            return true;
        }
        @Override public void restart() { ran = false; }
    }

    /** Starts its action again each time it ends; never ends itself. */
    static final class ForeverAction extends Action {
        final Action inner;
        ForeverAction(Action inner) { this.inner = inner; }
        @Override public boolean act(float delta) {
            if (inner.act(delta)) inner.restart();
            return false;
        }
        @Override public void restart() { inner.restart(); }
        @Override public void setActor(Actor actor) {
            super.setActor(actor);
            inner.setActor(actor);
        }
    }

    static final class AddAction extends Action {
        final Action inner;
        AddAction(Action inner) { this.inner = inner; }
        @Override public boolean act(float delta) {
            actor.addAction(inner);
            return true;
        }
    }
}
