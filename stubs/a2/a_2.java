// Stand-in for the engine's Box2D DistanceJointDef (obfuscated name a2.a_2); the anchors stay at the body origins.
package a2;

import com.badlogic.gdx.physics.box2d.JointDef;

public class a_2 extends JointDef {
    /** length */
    public float g = 1;
    /** frequencyHz */
    public float h;
    /** dampingRatio */
    public float i;

    @Override
    protected org.jbox2d.dynamics.joints.JointDef toJbox2d() {
        org.jbox2d.dynamics.joints.DistanceJointDef d = new org.jbox2d.dynamics.joints.DistanceJointDef();
        d.length = g;
        d.frequencyHz = h;
        d.dampingRatio = i;
        return d;
    }
}
