// Stand-in for the engine's Rectangle: a rectangle map object's bottom-left corner and size in px.
package com.badlogic.gdx.math;

public class Rectangle {
    public float x, y, width, height;
}
