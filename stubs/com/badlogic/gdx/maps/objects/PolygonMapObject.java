// Stand-in for the engine's PolygonMapObject: the polygon's vertices as absolute x,y pairs in y-up pixels.
package com.badlogic.gdx.maps.objects;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.math.Polygon;

public class PolygonMapObject extends MapObject {
    private final Polygon data;

    public PolygonMapObject(float[] vertices) {
        data = new Polygon(vertices);
    }

    public Polygon getPolygon() {
        return data;
    }
}
