// Stand-in for the engine's PolylineMapObject: the line's points as absolute x,y pairs in y-up pixels.
package com.badlogic.gdx.maps.objects;

import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.objects.PolygonMapObject;

public class PolylineMapObject extends MapObject {
    private final PolygonMapObject.Vertices data;

    public PolylineMapObject(float[] vertices) {
        data = new PolygonMapObject.Vertices(vertices);
    }

    public PolygonMapObject.Vertices getPolyline() {
        return data;
    }
}
