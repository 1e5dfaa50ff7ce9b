// Stand-in for the engine's PolylineMapObject: the line's points as absolute x,y pairs in y-up pixels.
package com.badlogic.gdx.maps.objects;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.math.Polyline;

public class PolylineMapObject extends MapObject {
    private final Polyline data;

    public PolylineMapObject(float[] vertices) {
        data = new Polyline(vertices);
    }

    public Polyline getPolyline() {
        return data;
    }
}
