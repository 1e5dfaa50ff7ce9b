// Stand-in for the engine's Box2D RevoluteJointDef, turned into org.jbox2d's RevoluteJointDef by World.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointDef;

public class RevoluteJointDef extends JointDef {
    public final Vector2 localAnchorA = new Vector2();
    public final Vector2 localAnchorB = new Vector2();
    /**
     * Private and set only by initialize, unlike libGDX, where referenceAngle is a public field.
     */
    private float referenceAngle;
    public boolean enableLimit;
    public float lowerAngle;
    public float upperAngle;
    public boolean enableMotor;
    public float motorSpeed;
    public float maxMotorTorque;

    /** Sets the bodies, and the local anchors and reference angle from one world anchor. */
    public void initialize(Body bodyA, Body bodyB, Vector2 anchor) {
        org.jbox2d.dynamics.joints.RevoluteJointDef d = new org.jbox2d.dynamics.joints.RevoluteJointDef();
        d.initialize(jbox2d(bodyA), jbox2d(bodyB), vec(anchor));
        this.bodyA = bodyA;
        this.bodyB = bodyB;
        localAnchorA.set(d.localAnchorA.x, d.localAnchorA.y);
        localAnchorB.set(d.localAnchorB.x, d.localAnchorB.y);
        referenceAngle = d.referenceAngle;
    }

    @Override
    protected org.jbox2d.dynamics.joints.JointDef toJbox2d() {
        org.jbox2d.dynamics.joints.RevoluteJointDef d = new org.jbox2d.dynamics.joints.RevoluteJointDef();
        d.localAnchorA.set(vec(localAnchorA));
        d.localAnchorB.set(vec(localAnchorB));
        d.referenceAngle = referenceAngle;
        d.enableLimit = enableLimit;
        d.lowerAngle = lowerAngle;
        d.upperAngle = upperAngle;
        d.enableMotor = enableMotor;
        d.motorSpeed = motorSpeed;
        d.maxMotorTorque = maxMotorTorque;
        return d;
    }
}
