// Stand-in for the engine's EllipseMapObject: centre and radius in y-up pixels.
package com.badlogic.gdx.maps.objects;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.math.Circle;

public class CircleMapObject extends MapObject {
    private final Circle data;

    public CircleMapObject(Circle data) {
        this.data = data;
    }

    public Circle getCircle() {
        return data;
    }
}
