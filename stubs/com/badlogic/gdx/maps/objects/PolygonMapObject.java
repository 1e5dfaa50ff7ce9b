// Stand-in for the engine's PolygonMapObject: the polygon's vertices as absolute x,y pairs in y-up pixels.
package com.badlogic.gdx.maps.objects;

import com.badlogic.gdx.maps.MapObject;

public class PolygonMapObject extends MapObject {
    private final Vertices data;

    public PolygonMapObject(float[] vertices) {
        data = new Vertices(vertices);
    }

    public Vertices getPolygon() {
        return data;
    }

    public static class Vertices {
        private final float[] vertices;

        public Vertices(float[] vertices) {
            this.vertices = vertices;
        }

        public float[] getVertices() {
            return vertices;
        }
    }
}
