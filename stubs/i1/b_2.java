// Stand-in for the engine's Sound: play() returns an id and counts the plays; no output.
package i1;

public class b_2 {
    public final l1.a_2 file;
    /** How many times play was called (for tests). */
    public int plays;
    public float lastVolume;

    public b_2(l1.a_2 file) { this.file = file; }

    public long play() { return l(1f); }
    /** play(volume) */
    public long l(float volume) { lastVolume = volume; return ++plays; }
    public void dispose() {}
}
