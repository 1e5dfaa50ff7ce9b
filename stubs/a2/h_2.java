// Stand-in for the engine's Box2D RevoluteJointDef (obfuscated name a2.h_2).
package a2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.JointDef;

public class h_2 extends JointDef {
    /** localAnchorA */
    public final Vector2 e = new Vector2();
    /** localAnchorB */
    public final Vector2 f = new Vector2();
    private float referenceAngle;
    /** enableLimit */
    public boolean h;
    /** lowerAngle */
    public float i;
    /** upperAngle */
    public float j;
    /** enableMotor */
    public boolean k;
    /** motorSpeed */
    public float l;
    /** maxMotorTorque */
    public float m;

    /** initialize(bodyA, bodyB, worldAnchor) */
    public void a(Body bodyA, Body bodyB, Vector2 anchor) {
        org.jbox2d.dynamics.joints.RevoluteJointDef d = new org.jbox2d.dynamics.joints.RevoluteJointDef();
        d.initialize(jbox2d(bodyA), jbox2d(bodyB), vec(anchor));
        b = bodyA;
        c = bodyB;
        e.set(d.localAnchorA.x, d.localAnchorA.y);
        f.set(d.localAnchorB.x, d.localAnchorB.y);
        referenceAngle = d.referenceAngle;
    }

    @Override
    protected org.jbox2d.dynamics.joints.JointDef toJbox2d() {
        org.jbox2d.dynamics.joints.RevoluteJointDef d = new org.jbox2d.dynamics.joints.RevoluteJointDef();
        d.localAnchorA.set(vec(e));
        d.localAnchorB.set(vec(f));
        d.referenceAngle = referenceAngle;
        d.enableLimit = h;
        d.lowerAngle = i;
        d.upperAngle = j;
        d.enableMotor = k;
        d.motorSpeed = l;
        d.maxMotorTorque = m;
        return d;
    }
}
