// Stand-in for libGDX's Polyline: the points of a polyline map object as absolute x,y pairs in y-up pixels.
package com.badlogic.gdx.math;

public class Polyline {
    private final float[] vertices;

    public Polyline(float[] vertices) {
        this.vertices = vertices;
    }

    public float[] getVertices() {
        return vertices;
    }
}
