// Stand-in for the engine's Box2D Shape: holds the org.jbox2d shape that fixtures copy.
package com.badlogic.gdx.physics.box2d;

public abstract class Shape {
    final org.jbox2d.collision.shapes.Shape shape;

    Shape(org.jbox2d.collision.shapes.Shape s) { this.shape = s; }

    /** dispose (nothing native to free) */
    public void dispose() {}
    /** setRadius */
    public void setRadius(float radius) { shape.setRadius(radius); }
    public void setRadius(float radius) { shape.setRadius(radius); }
}
