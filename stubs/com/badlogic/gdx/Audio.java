// Stand-in for the engine's Audio object (e1.h_2.c / Gdx.audio): b(file) newSound, c(file) newMusic; nothing is played.
package com.badlogic.gdx;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;

public class Audio {
    /** newSound(file) */
    public Sound newSound(FileHandle file) { return new Sound(); }
    /** newMusic(file) */
    public Music newMusic(FileHandle file) { return new Music(); }
}
