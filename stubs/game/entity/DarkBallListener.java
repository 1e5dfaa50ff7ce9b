// Stand-in for an animation-runtime listener type that Creature only stores.
package game.entity;

public interface DarkBallListener {
}
