// Stand-in for the engine's Box2D GearJointDef (obfuscated name a2.c_2).
package a2;

import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.JointDef;

public class c_2 extends JointDef {
    /** joint1 */
    public Joint e;
    /** joint2 */
    public Joint f;
    /** ratio */
    public float g = 1;

    @Override
    protected org.jbox2d.dynamics.joints.JointDef toJbox2d() {
        org.jbox2d.dynamics.joints.GearJointDef d = new org.jbox2d.dynamics.joints.GearJointDef();
        d.joint1 = jbox2d(e);
        d.joint2 = jbox2d(f);
        d.ratio = g;
        return d;
    }
}
