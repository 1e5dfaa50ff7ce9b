/*
 * A scene2d group holding an anchor point, two radii and a Mood that starts at IDLE. setPosition
 * stores the coordinates only as the anchor and does not call the Group version, so the actor's
 * own x and y stay as they were.
 */
package game.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;

public class Face extends Group
{
    float anchorX, anchorY, timer, radiusX, radiusY;
    public static enum Mood { IDLE, SMILE, UPS };
    Mood state;
    boolean dirty;

    public Face( float x, float y, float radiusX, float radiusY ) {
        timer = 0.0f;
        state = Mood.IDLE;
        dirty = false;
        anchorX = x;
        anchorY = y;
        this.radiusX = radiusX;
        this.radiusY = radiusY;
    }

    public void setEyeColor( Color color) {

    }

    @Override
    public void setPosition(float x, float y) {
        anchorX = x;
        anchorY = y;
    }
}
