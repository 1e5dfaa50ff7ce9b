// Stand-in for the engine's Box2D PrismaticJointDef (obfuscated name a2.f_2).
package a2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointDef;

public class f_2 extends JointDef {
    private final org.jbox2d.dynamics.joints.PrismaticJointDef def = new org.jbox2d.dynamics.joints.PrismaticJointDef();
    /** enableLimit */
    public boolean i;
    /** lowerTranslation */
    public float j;
    /** upperTranslation */
    public float k;
    /** enableMotor */
    public boolean l;
    /** maxMotorForce */
    public float m;
    /** motorSpeed */
    public float n;

    /** initialize(bodyA, bodyB, worldAnchor, worldAxis) */
    public void a(Body bodyA, Body bodyB, Vector2 anchor, Vector2 axis) {
        def.initialize(jbox2d(bodyA), jbox2d(bodyB), vec(anchor), vec(axis));
        b = bodyA;
        c = bodyB;
    }

    @Override
    protected org.jbox2d.dynamics.joints.JointDef toJbox2d() {
        def.enableLimit = i;
        def.lowerTranslation = j;
        def.upperTranslation = k;
        def.enableMotor = l;
        def.maxMotorForce = m;
        def.motorSpeed = n;
        return def;
    }
}
