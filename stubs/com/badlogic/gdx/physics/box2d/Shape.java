// Stand-in for the engine's Box2D Shape: holds the org.jbox2d shape that fixtures copy.
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
    final org.jbox2d.collision.shapes.Shape s;

    Shape(org.jbox2d.collision.shapes.Shape s) { this.s = s; }

    /** Nothing native to free. */
    public void dispose() {}
    public void setRadius(float radius) { s.setRadius(radius); }
}
