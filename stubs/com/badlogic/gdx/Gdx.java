// Stand-in for the engine's static globals under the name com.badlogic.gdx.Gdx: a (app) is inherited; files and audio are set by e1.h_2.install.
package com.badlogic.gdx;

public class Gdx extends Gdx {
    public static Files files;
    public static Audio audio;
}
