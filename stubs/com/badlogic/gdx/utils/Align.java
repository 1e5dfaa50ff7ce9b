// Stand-in for the engine's Align: the alignment bits that actors and their positions take.
package com.badlogic.gdx.utils;

public class Align {
    public static final int center = 1;
    public static final int top = 2;
    public static final int bottom = 4;
    public static final int left = 8;
    public static final int right = 16;
    public static final int topLeft = top | left;
    public static final int topRight = top | right;
    public static final int bottomLeft = bottom | left;
    public static final int bottomRight = bottom | right;
}
