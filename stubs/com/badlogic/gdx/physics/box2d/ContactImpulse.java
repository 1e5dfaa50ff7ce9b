// Stand-in for the engine's Box2D ContactImpulse: only passed to postSolve, never read by the game.
package com.badlogic.gdx.physics.box2d;

public class ContactImpulse {
    ContactImpulse() {}
}
