// Stand-in for the engine's scene2d Actor: bounds, transform, colour, visibility, touchability, actions and listeners.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

public class Actor {
    private float x, y, width, height, originX, originY, rotation, scaleX = 1f, scaleY = 1f;
    private final Color color = new Color(1f, 1f, 1f, 1f);
    private boolean visible = true;
    private Touchable touchable = Touchable.enabled;
    Group parent;
    Stage stage;
    final Array<Action> actions = new Array<>();
    final Array<EventListener> listeners = new Array<>();

    // ---- frame ----

    /** Steps every action; a finished one is dropped */
    public void act(float delta) {
        if (actions.size == 0) return;
        Object[] snapshot = toArray(actions);
        for (Object o : snapshot) {
            Action action = (Action) o;
            if (!actions.contains(action, true)) continue; // removed meanwhile
            if (action.act(delta) && actions.removeValue(action, true)) action.setActor(null);
        }
    }

    /** An actor draws nothing itself */
    public void draw(Batch batch, float parentAlpha) {}

    // ---- getters ----

    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public float getX() { return x; }
    public float getY() { return y; }
    public float getX(int align) {
        float r = x;
        if ((align & Align.right) != 0) r += width;
        else if ((align & Align.left) == 0) r += width / 2f;
        return r;
    }
    public float getY(int align) {
        float r = y;
        if ((align & Align.top) != 0) r += height;
        else if ((align & Align.bottom) == 0) r += height / 2f;
        return r;
    }
    public float getOriginX() { return originX; }
    public float getOriginY() { return originY; }
    public float getRotation() { return rotation; }
    public float getScaleX() { return scaleX; }
    public float getScaleY() { return scaleY; }
    /** The live count is in c */
    public Array<Action> getActions() { return actions; }
    public Array<EventListener> getListeners() { return listeners; }

    public Color getColor() { return color; }
    public boolean isVisible() { return visible; }
    public Touchable getTouchable() { return touchable; }
    public Group getParent() { return parent; }

    // ---- setters ----

    public void setSize(float w, float h) { width = w; height = h; }
    public void setPosition(float x, float y) { this.x = x; this.y = y; }
    public void setPosition(float x, float y, int align) {
        if ((align & Align.right) != 0) x -= width;
        else if ((align & Align.left) == 0) x -= width / 2f;
        if ((align & Align.top) != 0) y -= height;
        else if ((align & Align.bottom) == 0) y -= height / 2f;
        this.x = x;
        this.y = y;
    }
    public void setBounds(float x, float y, float w, float h) { this.x = x; this.y = y; width = w; height = h; }
    public void setOrigin(float ox, float oy) { originX = ox; originY = oy; }
    public void setOrigin(int align) {
        if ((align & Align.left) != 0) originX = 0;
        else if ((align & Align.right) != 0) originX = width;
        else originX = width / 2f;
        if ((align & Align.bottom) != 0) originY = 0;
        else if ((align & Align.top) != 0) originY = height;
        else originY = height / 2f;
    }
    public void moveBy(float dx, float dy) { x += dx; y += dy; }
    public void setRotation(float degrees) { rotation = degrees; }
    /**
     * Adds without wrapping; libGDX keeps the rotation modulo 360 here.
     */
    public void rotateBy(float degrees) { rotation += degrees; }
    public void setScale(float s) { scaleX = s; scaleY = s; }
    public void setScale(float sx, float sy) { scaleX = sx; scaleY = sy; }
    public void setColor(float r, float g, float b, float a) { color.set(r, g, b, a); }
    public void setColor(Color c) { color.set(c); }
    public void setVisible(boolean v) { visible = v; }
    public void setTouchable(Touchable t) { touchable = t; }

    public void addAction(Action action) {
        action.setActor(this);
        actions.add(action);
    }
    public void addListener(EventListener listener) {
        if (!listeners.contains(listener, true)) listeners.add(listener);
    }
    public void clearListeners() { listeners.clear(); }

    /** Detaches from the parent, which drops this actor's touch focus */
    public boolean remove() { return parent != null && parent.removeChild(this, true); }

    // ---- tree and hit testing ----

    void setStage(Stage stage) { this.stage = stage; }

    public boolean isDescendantOf(Actor other) {
        for (Actor a = this; a != null; a = a.parent) if (a == other) return true;
        return false;
    }

    /** The actor at local (x, y): this one when touchable, visible and inside its bounds. */
    public Actor hit(float x, float y, boolean respectTouchable) {
        if (respectTouchable && touchable != Touchable.enabled) return null;
        if (!visible) return null;
        return x >= 0 && x < width && y >= 0 && y < height ? this : null;
    }

    /** A point in the parent's coordinates, turned into this actor's: undoes position, rotation and scale about the origin. */
    public float[] parentToLocal(float px, float py) {
        float tx = px - x - originX, ty = py - y - originY;
        if (rotation != 0) {
            double rad = Math.toRadians(rotation);
            float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
            float rx = tx * cos + ty * sin, ry = -tx * sin + ty * cos;
            tx = rx;
            ty = ry;
        }
        return new float[] {tx / scaleX + originX, ty / scaleY + originY};
    }

    /** A stage point in this actor's coordinates, through every ancestor's transform. */
    public float[] stageToLocal(float sx, float sy) {
        float[] p = parent == null ? new float[] {sx, sy} : parent.stageToLocal(sx, sy);
        return parentToLocal(p[0], p[1]);
    }

    static Object[] toArray(Array<?> array) {
        Object[] out = new Object[array.size];
        for (int i = 0; i < out.length; i++) out[i] = array.get(i);
        return out;
    }
}
