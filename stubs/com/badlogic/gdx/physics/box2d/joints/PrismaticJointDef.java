// Stand-in for the engine's Box2D PrismaticJointDef (obfuscated name a2.f_2).
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointDef;

public class PrismaticJointDef extends JointDef {
    private final org.jbox2d.dynamics.joints.PrismaticJointDef def = new org.jbox2d.dynamics.joints.PrismaticJointDef();
    /** enableLimit */
    public boolean enableLimit;
    /** lowerTranslation */
    public float lowerTranslation;
    /** upperTranslation */
    public float upperTranslation;
    /** enableMotor */
    public boolean enableMotor;
    /** maxMotorForce */
    public float maxMotorForce;
    /** motorSpeed */
    public float motorSpeed;

    /** initialize(bodyA, bodyB, worldAnchor, worldAxis) */
    public void initialize(Body bodyA, Body bodyB, Vector2 anchor, Vector2 axis) {
        def.initialize(jbox2d(bodyA), jbox2d(bodyB), vec(anchor), vec(axis));
        bodyA = bodyA;
        bodyB = bodyB;
    }

    @Override
    protected org.jbox2d.dynamics.joints.JointDef toJbox2d() {
        def.enableLimit = enableLimit;
        def.lowerTranslation = lowerTranslation;
        def.upperTranslation = upperTranslation;
        def.enableMotor = enableMotor;
        def.maxMotorForce = maxMotorForce;
        def.motorSpeed = motorSpeed;
        return def;
    }
}
