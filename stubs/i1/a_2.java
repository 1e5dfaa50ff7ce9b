// Stand-in for the engine's Music: keeps playing, looping, volume and position state; no output.
package i1;

public class a_2 {
    public final l1.a_2 file;
    private boolean playing, looping, disposed;
    private float volume = 1f;

    public a_2(l1.a_2 file) { this.file = file; }

    /** setLooping(looping) */
    public void h(boolean looping) { this.looping = looping; }
    public boolean isLooping() { return looping; }
    public void setVolume(float volume) { this.volume = volume; }
    public float getVolume() { return volume; }
    public void play() { if (!disposed) playing = true; }
    public void pause() { playing = false; }
    public void stop() { playing = false; }
    public boolean isPlaying() { return playing; }
    public void dispose() { playing = false; disposed = true; }
}
