// Stand-in for the engine's Box2D PolygonShape over org.jbox2d's PolygonShape.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import org.jbox2d.common.Vec2;

public class PolygonShape extends Shape {
    public PolygonShape() { super(new org.jbox2d.collision.shapes.PolygonShape()); }

    private org.jbox2d.collision.shapes.PolygonShape p() { return (org.jbox2d.collision.shapes.PolygonShape) shape; }

    /** setAsBox(hx, hy) */
    public void setAsBox(float hx, float hy) { p().setAsBox(hx, hy); }
    public void setAsBox(float hx, float hy) { p().setAsBox(hx, hy); }
    public void setAsBox(float hx, float hy, Vector2 center, float angle) { p().setAsBox(hx, hy, World.vec(center), angle); }

    /** set(x0, y0, x1, y1, ...); as in Box2D, only the first maxPolygonVertices (8) points are taken */
    public void set(float[] vertices) {
        Vec2[] v = new Vec2[vertices.length / 2];
        for (int i = 0; i < v.length; i++) v[i] = new Vec2(vertices[2 * i], vertices[2 * i + 1]);
        p().set(v, Math.min(v.length, org.jbox2d.common.Settings.maxPolygonVertices));
    }
}
