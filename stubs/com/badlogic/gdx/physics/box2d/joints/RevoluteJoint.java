// Stand-in for the engine's Box2D RevoluteJoint over org.jbox2d's RevoluteJoint.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.physics.box2d.Joint;

public class RevoluteJoint extends Joint {
    public RevoluteJoint(org.jbox2d.dynamics.joints.RevoluteJoint j) { super(j); }

    private org.jbox2d.dynamics.joints.RevoluteJoint r() { return (org.jbox2d.dynamics.joints.RevoluteJoint) joint; }

    /** getMotorSpeed */
    public float getMotorSpeed() { return r().getMotorSpeed(); }
    /** isMotorEnabled */
    public boolean isMotorEnabled() { return r().isMotorEnabled(); }
    /** setMotorSpeed */
    public void setMotorSpeed(float speed) { r().setMotorSpeed(speed); }
    /** enableMotor */
    public void enableMotor(boolean flag) { r().enableMotor(flag); }
}
