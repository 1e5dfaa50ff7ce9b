// Stand-in for the engine's Box2D Manifold: only passed to preSolve, never read by the game.
package com.badlogic.gdx.physics.box2d;

/**
 * Empty, unlike libGDX's Manifold, which exposes contact points and normals.
 */
public class Manifold {
    Manifold() {}
}
