// Stand-in for the listener type that Creature.attachDarkBall takes and only stores.
package game.entity;

public interface DarkBallListener {
}
