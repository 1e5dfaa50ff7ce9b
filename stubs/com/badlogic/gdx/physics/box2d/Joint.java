// Stand-in for the engine's Box2D Joint: holds the org.jbox2d joint (weld, distance, gear joints stay this exact class).
package com.badlogic.gdx.physics.box2d;

public class Joint {
    protected final org.jbox2d.dynamics.joints.Joint joint;

    protected Joint(org.jbox2d.dynamics.joints.Joint j) { this.joint = j; }
}
