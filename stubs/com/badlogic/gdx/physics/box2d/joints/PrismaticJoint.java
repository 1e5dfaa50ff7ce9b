// Stand-in for the engine's Box2D PrismaticJoint over org.jbox2d's PrismaticJoint.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.physics.box2d.Joint;

/**
 * Exposes only the motor; libGDX also has limits and translation.
 */
public class PrismaticJoint extends Joint {
    public PrismaticJoint(org.jbox2d.dynamics.joints.PrismaticJoint j) { super(j); }

    private org.jbox2d.dynamics.joints.PrismaticJoint prismatic() { return (org.jbox2d.dynamics.joints.PrismaticJoint) joint; }

    public float getMotorSpeed() { return prismatic().getMotorSpeed(); }
    public boolean isMotorEnabled() { return prismatic().isMotorEnabled(); }
    public void setMotorSpeed(float speed) { prismatic().setMotorSpeed(speed); }
    public void enableMotor(boolean flag) { prismatic().enableMotor(flag); }
}
