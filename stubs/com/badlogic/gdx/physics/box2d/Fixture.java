// Stand-in for the engine's Box2D Fixture: one wrapper per org.jbox2d fixture (kept in its user data), so identity holds across callbacks.
package com.badlogic.gdx.physics.box2d;

public class Fixture {
    private final Body body;
    private Object userData;

    Fixture(Body body, org.jbox2d.dynamics.Fixture f) {
        this.body = body;
        f.setUserData(this);
    }

    /** getBody */
    public Body getBody() { return body; }
    /** getUserData */
    public Object getUserData() { return userData; }
    /** setUserData */
    public void setUserData(Object data) { userData = data; }
    public void setUserData(Object data) { userData = data; }
}
