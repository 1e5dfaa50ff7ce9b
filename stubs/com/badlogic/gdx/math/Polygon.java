// Stand-in for libGDX's Polygon: the vertices of a polygon map object as absolute x,y pairs in y-up pixels.
package com.badlogic.gdx.math;

public class Polygon {
    private final float[] vertices;

    public Polygon(float[] vertices) {
        this.vertices = vertices;
    }

    public float[] getVertices() {
        return vertices;
    }
}
