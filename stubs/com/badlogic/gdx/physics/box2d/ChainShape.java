// Stand-in for the engine's Box2D ChainShape over org.jbox2d's ChainShape.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;
import org.jbox2d.common.Vec2;

public class ChainShape extends Shape {
    public ChainShape() { super(new org.jbox2d.collision.shapes.ChainShape()); }

    /** createChain(vertices), an open polyline */
    public void createChain(Vector2[] vertices) {
        Vec2[] v = new Vec2[vertices.length];
        for (int i = 0; i < v.length; i++) v[i] = World.vec(vertices[i]);
        ((org.jbox2d.collision.shapes.ChainShape) shape).createChain(v, v.length);
    }
}
