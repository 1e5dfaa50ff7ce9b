// Stand-in for the engine's Box2D PrismaticJoint over org.jbox2d's PrismaticJoint.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.physics.box2d.Joint;

public class PrismaticJoint extends Joint {
    public PrismaticJoint(org.jbox2d.dynamics.joints.PrismaticJoint j) { super(j); }

    private org.jbox2d.dynamics.joints.PrismaticJoint p() { return (org.jbox2d.dynamics.joints.PrismaticJoint) joint; }

    /** getMotorSpeed */
    public float getMotorSpeed() { return p().getMotorSpeed(); }
    /** isMotorEnabled */
    public boolean isMotorEnabled() { return p().isMotorEnabled(); }
    /** setMotorSpeed */
    public void setMotorSpeed(float speed) { p().setMotorSpeed(speed); }
    /** enableMotor */
    public void enableMotor(boolean flag) { p().enableMotor(flag); }
}
