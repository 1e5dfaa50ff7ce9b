// Stand-in for the engine's Box2D RevoluteJointDef under its readable name (joints.RevoluteJointDef).
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.JointDef;

public class RevoluteJointDef extends JointDef {
    public final Vector2 localAnchorA = new Vector2();
    public final Vector2 localAnchorB = new Vector2();
    public float lowerAngle;
    public float upperAngle;

    @Override
    protected org.jbox2d.dynamics.joints.JointDef toJbox2d() {
        org.jbox2d.dynamics.joints.RevoluteJointDef d = new org.jbox2d.dynamics.joints.RevoluteJointDef();
        d.localAnchorA.set(vec(localAnchorA));
        d.localAnchorB.set(vec(localAnchorB));
        d.lowerAngle = lowerAngle;
        d.upperAngle = upperAngle;
        return d;
    }
}
