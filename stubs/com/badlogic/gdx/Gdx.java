// Stand-in for the engine's static globals (Gdx); install() sets them.
package com.badlogic.gdx;

import com.badlogic.gdx.graphics.GL20;

public class Gdx {
    public static Application app;
    public static Graphics graphics;
    public static Audio audio;
    public static Input input;
    public static Files files;
    public static GL20 gl20;

    /**
     * libGDX has no install(); its backends assign these fields.
     */
    public static void install(Application app, Graphics graphics, Audio audio, Input input, Files files) {
        Gdx.app = app; Gdx.graphics = graphics; Gdx.audio = audio; Gdx.input = input; Gdx.files = files; gl20 = new GL20();
    }
}
