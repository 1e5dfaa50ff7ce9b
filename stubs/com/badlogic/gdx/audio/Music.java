// Stand-in for the engine's Music: keeps the playing state; no output.
package com.badlogic.gdx.audio;

public class Music {
    private boolean playing, disposed;

    /** setLooping(looping) */
    public void setLooping(boolean looping) {}
    public void setVolume(float volume) {}
    public void play() { if (!disposed) playing = true; }
    public void pause() { playing = false; }
    public void stop() { playing = false; }
    public boolean isPlaying() { return playing; }
    public void dispose() { playing = false; disposed = true; }
}
