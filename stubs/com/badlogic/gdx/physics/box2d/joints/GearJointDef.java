// Stand-in for the engine's Box2D GearJointDef (obfuscated name a2.c_2).
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;

public class GearJointDef extends JointDef {
    /** joint1 */
    public Joint joint1;
    /** joint2 */
    public Joint joint2;
    /** ratio */
    public float ratio = 1;

    @Override
    protected org.jbox2d.dynamics.joints.JointDef toJbox2d() {
        org.jbox2d.dynamics.joints.GearJointDef d = new org.jbox2d.dynamics.joints.GearJointDef();
        d.joint1 = jbox2d(joint1);
        d.joint2 = jbox2d(joint2);
        d.ratio = ratio;
        return d;
    }
}
