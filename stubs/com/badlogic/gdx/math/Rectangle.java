// Stand-in for the engine's rectangle data of a rectangle map object (math.RectData): bottom-left corner and size in px.
package com.badlogic.gdx.math;

public class Rectangle {
    public float x, y, width, height;
}
