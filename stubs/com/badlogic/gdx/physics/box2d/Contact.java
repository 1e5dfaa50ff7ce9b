// Stand-in for the engine's Box2D Contact: a view on the org.jbox2d contact of the current callback.
package com.badlogic.gdx.physics.box2d;

public class Contact {
    private org.jbox2d.dynamics.contacts.Contact contact;

    Contact set(org.jbox2d.dynamics.contacts.Contact c) {
        this.contact = c;
        return this;
    }

    /** getFixtureA */
    public Fixture getFixtureA() { return (Fixture) contact.getFixtureA().getUserData(); }
    /** getFixtureB */
    public Fixture getFixtureB() { return (Fixture) contact.getFixtureB().getUserData(); }

    /** getWorldManifold */
    public WorldManifold getWorldManifold() {
        org.jbox2d.collision.WorldManifold wm = new org.jbox2d.collision.WorldManifold();
        contact.getWorldManifold(wm);
        return new WorldManifold(wm.normal.x, wm.normal.y);
    }

    public void setEnabled(boolean flag) { contact.setEnabled(flag); }
}
