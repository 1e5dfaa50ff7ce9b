// Stand-in for the engine's Box2D JointDef: base of the a2.* and joints.* definitions, turned into org.jbox2d defs by World.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public abstract class JointDef {
    /** bodyA (obfuscated name) */
    public Body bodyA;
    /** bodyB (obfuscated name) */
    public Body bodyB;
    /** collideConnected (obfuscated name) */
    public boolean collideConnected;
    public Body bodyA;
    public Body bodyB;

    Body bodyA() { return bodyA != null ? bodyA : bodyA; }
    Body bodyB() { return bodyB != null ? bodyB : bodyB; }

    /** The org.jbox2d definition with this definition's own settings (bodies are set by World). */
    protected abstract org.jbox2d.dynamics.joints.JointDef toJbox2d();

    protected static org.jbox2d.dynamics.Body jbox2d(Body body) { return body.body; }
    protected static org.jbox2d.dynamics.joints.Joint jbox2d(Joint joint) { return joint.joint; }
    protected static org.jbox2d.common.Vec2 vec(Vector2 v) { return World.vec(v); }
}
