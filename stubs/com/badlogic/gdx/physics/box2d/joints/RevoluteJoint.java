// Stand-in for the engine's Box2D RevoluteJoint over org.jbox2d's RevoluteJoint.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.physics.box2d.Joint;

public class RevoluteJoint extends Joint {
    public RevoluteJoint(org.jbox2d.dynamics.joints.RevoluteJoint j) { super(j); }

    private org.jbox2d.dynamics.joints.RevoluteJoint r() { return (org.jbox2d.dynamics.joints.RevoluteJoint) j; }

    public float getMotorSpeed() { return r().getMotorSpeed(); }
    public boolean isMotorEnabled() { return r().isMotorEnabled(); }
    public void setMotorSpeed(float speed) { r().setMotorSpeed(speed); }
    public void enableMotor(boolean flag) { r().enableMotor(flag); }
}
