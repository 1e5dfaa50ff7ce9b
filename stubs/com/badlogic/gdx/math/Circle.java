// Stand-in for the engine's circle data of an ellipse map object (math.CircleData): centre and radius in px.
package com.badlogic.gdx.math;

public class Circle {
    public float x, y, radius;
}
