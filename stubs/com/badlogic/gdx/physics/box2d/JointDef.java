// Stand-in for the engine's Box2D JointDef: base of the a2.* and joints.* definitions, turned into org.jbox2d defs by World.
package com.badlogic.gdx.physics.box2d;

import com.badlogic.gdx.math.Vector2;

public abstract class JointDef {
    /** bodyA (obfuscated name) */
    public Body b;
    /** bodyB (obfuscated name) */
    public Body c;
    /** collideConnected (obfuscated name) */
    public boolean d;
    public Body bodyA;
    public Body bodyB;

    Body bodyA() { return bodyA != null ? bodyA : b; }
    Body bodyB() { return bodyB != null ? bodyB : c; }

    /** The org.jbox2d definition with this definition's own settings (bodies are set by World). */
    protected abstract org.jbox2d.dynamics.joints.JointDef toJbox2d();

    protected static org.jbox2d.dynamics.Body jbox2d(Body body) { return body.b; }
    protected static org.jbox2d.dynamics.joints.Joint jbox2d(Joint joint) { return joint.j; }
    protected static org.jbox2d.common.Vec2 vec(Vector2 v) { return World.vec(v); }
}
