// Stand-in for the engine's Box2D RevoluteJoint over org.jbox2d's RevoluteJoint.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.physics.box2d.Joint;

public class RevoluteJoint extends Joint {
    public RevoluteJoint(org.jbox2d.dynamics.joints.RevoluteJoint j) { super(j); }

    private org.jbox2d.dynamics.joints.RevoluteJoint r() { return (org.jbox2d.dynamics.joints.RevoluteJoint) j; }

    /** getMotorSpeed */
    public float c() { return r().getMotorSpeed(); }
    /** isMotorEnabled */
    public boolean d() { return r().isMotorEnabled(); }
    /** setMotorSpeed */
    public void e(float speed) { r().setMotorSpeed(speed); }
    /** enableMotor */
    public void b(boolean flag) { r().enableMotor(flag); }
}
