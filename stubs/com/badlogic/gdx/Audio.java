// Stand-in for the engine's Audio object (Gdx.audio): nothing is played.
package com.badlogic.gdx;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

public class Audio {
    /**
     * Ignores file; libGDX loads it.
     */
    public Sound newSound(FileHandle file) { return new Sound(); }
    public Music newMusic(FileHandle file) { return new Music(); }
}
