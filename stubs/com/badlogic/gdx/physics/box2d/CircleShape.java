// Stand-in for the engine's Box2D CircleShape over org.jbox2d's CircleShape.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class CircleShape extends Shape {
    public CircleShape() { super(new org.jbox2d.collision.shapes.CircleShape()); }

    public void setPosition(Vector2 position) {
        ((org.jbox2d.collision.shapes.CircleShape) shape).m_p.set(World.vec(position));
    }
}
