// Stand-in for the engine's Audio object (e1.h_2.c / Gdx.audio): b(file) newSound, c(file) newMusic; nothing is played.
package e1;

public class Audio {
    /** newSound(file) */
    public i1.b_2 b(l1.a_2 file) { return new i1.b_2(); }
    /** newMusic(file) */
    public i1.a_2 c(l1.a_2 file) { return new i1.a_2(); }
}
