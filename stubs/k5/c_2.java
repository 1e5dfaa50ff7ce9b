// Stand-in for an animation-runtime listener type that Creature only stores.
package k5;

public interface c_2 {
}
