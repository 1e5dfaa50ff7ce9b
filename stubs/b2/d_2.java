// Stand-in for the engine's scene2d EventListener: receives the events fired at an actor.
package b2;

public interface d_2 {
    /** true when the event was handled */
    boolean handle(f_2 event);
}
