// Stand-in for the engine's scene2d Actor: bounds, transform, colour, visibility, touchability, actions and listeners.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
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

    /** act(delta): steps every action; a finished one is dropped */
    public void act(float delta) {
        if (actions.size == 0) return;
        Object[] snapshot = toArray(actions);
        for (Object o : snapshot) {
            Action action = (Action) o;
            if (!actions.contains(action, true)) continue; // removed meanwhile
            if (action.act(delta) && actions.removeValue(action, true)) action.setActor(null);
        }
    }

    /** draw(batch, parentAlpha): an actor draws nothing itself */
    public void draw(Batch batch, float parentAlpha) {}

    /** draw under its restored name; the tree walk goes through here */
    public void draw(Batch batch, float parentAlpha) { draw((Batch) batch, parentAlpha); }

    // ---- getters ----

    /** getWidth */
    public float getWidth() { return width; }
    /** getHeight */
    public float getHeight() { return height; }
    /** getX */
    public float getX() { return x; }
    /** getY */
    public float getY() { return y; }
    /** getX(alignment) */
    public float getX(int align) {
        float r = x;
        if ((align & 16) != 0) r += width;
        else if ((align & 8) == 0) r += width / 2f;
        return r;
    }
    /** getY(alignment) */
    public float getY(int align) {
        float r = y;
        if ((align & 2) != 0) r += height;
        else if ((align & 4) == 0) r += height / 2f;
        return r;
    }
    /** getOriginX */
    public float getOriginX() { return originX; }
    /** getOriginY */
    public float getOriginY() { return originY; }
    /** getRotation */
    public float getRotation() { return rotation; }
    /** getScaleX */
    public float getScaleX() { return scaleX; }
    /** getScaleY */
    public float getScaleY() { return scaleY; }
    /** getActions: the live count is in c */
    public Array<Action> getActions() { return actions; }
    /** getListeners */
    public Array<EventListener> getListeners() { return listeners; }

    public Color getColor() { return color; }
    public boolean isVisible() { return visible; }
    public Touchable getTouchable() { return touchable; }
    public Group getParent() { return parent; }

    // ---- setters ----

    /** setSize */
    public void setSize(float w, float h) { width = w; height = h; }
    /** setPosition */
    public void setPosition(float x, float y) { this.x = x; this.y = y; }
    /** setPosition(x, y, alignment) */
    public void setPosition(float x, float y, int align) {
        if ((align & 16) != 0) x -= width;
        else if ((align & 8) == 0) x -= width / 2f;
        if ((align & 2) != 0) y -= height;
        else if ((align & 4) == 0) y -= height / 2f;
        this.x = x;
        this.y = y;
    }
    /** setBounds */
    public void setBounds(float x, float y, float w, float h) { this.x = x; this.y = y; width = w; height = h; }
    /** setOrigin(x, y) */
    public void setOrigin(float ox, float oy) { originX = ox; originY = oy; }
    /** setOrigin(alignment) */
    public void setOrigin(int align) {
        if ((align & 8) != 0) originX = 0;
        else if ((align & 16) != 0) originX = width;
        else originX = width / 2f;
        if ((align & 4) != 0) originY = 0;
        else if ((align & 2) != 0) originY = height;
        else originY = height / 2f;
    }
    /** moveBy */
    public void moveBy(float dx, float dy) { x += dx; y += dy; }
    /** setRotation */
    public void setRotation(float degrees) { rotation = degrees; }
    /** rotateBy */
    public void rotateBy(float degrees) { rotation += degrees; }
    /** setScale(uniform) */
    public void setScale(float s) { scaleX = s; scaleY = s; }
    public void setScale(float sx, float sy) { scaleX = sx; scaleY = sy; }
    /** setColor(r, g, b, a) */
    public void setColor(float r, float g, float b, float a) { color.set(r, g, b, a); }
    /** setColor(color) */
    public void setColor(Color c) { color.set(c); }
    /** setVisible */
    public void setVisible(boolean v) { visible = v; }
    /** setTouchable */
    public void setTouchable(Touchable t) { touchable = t; }

    /** addAction */
    public void addAction(Action action) {
        action.setActor(this);
        actions.add(action);
    }
    /** addListener */
    public void addListener(EventListener listener) {
        if (!listeners.contains(listener, true)) listeners.add(listener);
    }
    /** clearListeners */
    public void clearListeners() { listeners.clear(); }

    /** remove: detaches from the parent, which drops this actor's touch focus */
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
