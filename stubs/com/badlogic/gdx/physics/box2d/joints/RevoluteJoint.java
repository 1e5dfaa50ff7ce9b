// Stand-in for the engine's Box2D RevoluteJoint over org.jbox2d's RevoluteJoint.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.physics.box2d.Joint;

/**
 * Exposes only the motor; libGDX also has limits, angle and torque.
 */
public class RevoluteJoint extends Joint {
    public RevoluteJoint(org.jbox2d.dynamics.joints.RevoluteJoint j) { super(j); }

    private org.jbox2d.dynamics.joints.RevoluteJoint revolute() { return (org.jbox2d.dynamics.joints.RevoluteJoint) joint; }

    public float getMotorSpeed() { return revolute().getMotorSpeed(); }
    public boolean isMotorEnabled() { return revolute().isMotorEnabled(); }
    public void setMotorSpeed(float speed) { revolute().setMotorSpeed(speed); }
    public void enableMotor(boolean flag) { revolute().enableMotor(flag); }
}
