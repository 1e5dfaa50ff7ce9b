// Stand-in for the engine's Box2D DistanceJointDef (obfuscated name a2.a_2); the anchors stay at the body origins.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.physics.box2d.JointDef;

public class DistanceJointDef extends JointDef {
    /** length */
    public float length = 1;
    /** frequencyHz */
    public float frequencyHz;
    /** dampingRatio */
    public float dampingRatio;

    @Override
    protected org.jbox2d.dynamics.joints.JointDef toJbox2d() {
        org.jbox2d.dynamics.joints.DistanceJointDef d = new org.jbox2d.dynamics.joints.DistanceJointDef();
        d.length = length;
        d.frequencyHz = frequencyHz;
        d.dampingRatio = dampingRatio;
        return d;
    }
}
