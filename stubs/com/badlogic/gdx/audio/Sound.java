// Stand-in for the engine's Sound: play() returns a new id each time; no output.
package com.badlogic.gdx.audio;

public class Sound {
    private int plays;

    public long play() { return play(1f); }
    /** play(volume) */
    public long play(float volume) { return ++plays; }
    public void dispose() {}
}
