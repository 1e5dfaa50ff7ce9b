// Stand-in for the engine's Box2D RopeJoint over org.jbox2d's RopeJoint.
package com.badlogic.gdx.physics.box2d.joints;

import com.badlogic.gdx.physics.box2d.Joint;

/**
 * Has no max-length getter or setter, unlike libGDX's RopeJoint.
 */
public class RopeJoint extends Joint {
    public RopeJoint(org.jbox2d.dynamics.joints.RopeJoint j) { super(j); }
}
