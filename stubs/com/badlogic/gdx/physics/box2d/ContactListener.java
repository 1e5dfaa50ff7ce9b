// Stand-in for the engine's Box2D ContactListener: d = beginContact, b = endContact.
package com.badlogic.gdx.physics.box2d;

public interface ContactListener {
    /** beginContact */
    void beginContact(Contact contact);
    /** endContact */
    void endContact(Contact contact);
    void preSolve(Contact contact, Manifold oldManifold);
    void postSolve(Contact contact, ContactImpulse impulse);
}
