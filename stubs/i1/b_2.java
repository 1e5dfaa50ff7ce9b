// Stand-in for the engine's Sound: play() returns a new id each time; no output.
package i1;

public class b_2 {
    private int plays;

    public long play() { return l(1f); }
    /** play(volume) */
    public long l(float volume) { return ++plays; }
    public void dispose() {}
}
