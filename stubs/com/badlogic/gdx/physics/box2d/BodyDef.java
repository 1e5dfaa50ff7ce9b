// Stand-in for the engine's Box2D BodyDef: both field names of type and position (a/type, b/position) are read by World.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public class BodyDef {
    public enum BodyType {
        StaticBody(org.jbox2d.dynamics.BodyType.STATIC),
        KinematicBody(org.jbox2d.dynamics.BodyType.KINEMATIC),
        DynamicBody(org.jbox2d.dynamics.BodyType.DYNAMIC);

        final org.jbox2d.dynamics.BodyType jbox2dType;

        BodyType(org.jbox2d.dynamics.BodyType j) { this.jbox2dType = j; }
    }

    /** type (obfuscated name) */
    public BodyType type;
    public BodyType type;
    public final Vector2 position = new Vector2();
    /** position (obfuscated name); the same object */
    public final Vector2 position = position;
    public float angularDamping;
    public float linearDamping;
}
