// Stand-in for the engine's Box2D WeldJointDef (obfuscated name a2.j_2).
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointDef;

public class WeldJointDef extends JointDef {
    private final org.jbox2d.dynamics.joints.WeldJointDef def = new org.jbox2d.dynamics.joints.WeldJointDef();

    /** initialize(bodyA, bodyB, worldAnchor) */
    public void initialize(Body bodyA, Body bodyB, Vector2 anchor) {
        def.initialize(jbox2d(bodyA), jbox2d(bodyB), vec(anchor));
        bodyA = bodyA;
        bodyB = bodyB;
    }

    @Override
    protected org.jbox2d.dynamics.joints.JointDef toJbox2d() { return def; }
}
