// Stand-in for the engine's RectangleMapObject: bottom-left corner and size in y-up pixels.
package com.badlogic.gdx.maps.objects;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.math.Rectangle;

public class RectangleMapObject extends MapObject {
    private final Rectangle data;

    public RectangleMapObject(Rectangle data) {
        this.data = data;
    }

    public Rectangle getRectangle() {
        return data;
    }
}
