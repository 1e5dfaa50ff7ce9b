// Stand-in for the engine's Circle: an ellipse map object's centre and radius in px.
package com.badlogic.gdx.math;

public class Circle {
    public float x, y, radius;
}
