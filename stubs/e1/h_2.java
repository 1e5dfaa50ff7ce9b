// Stand-in for the engine's static globals (Gdx): a app, b graphics, c audio, d input, e files, h gl20; install() sets them and com.badlogic.gdx.Gdx together.
package e1;

public class h_2 {
    public static c_2 a;
    public static Graphics b;
    public static Audio c;
    public static Input d;
    public static Files e;
    public static GL20 h;

    /** Sets every global under both names (e1.h_2 and com.badlogic.gdx.Gdx). */
    public static void install(c_2 app, Graphics graphics, Audio audio, Input input, Files files) {
        a = app; b = graphics; c = audio; d = input; e = files; h = new GL20();
        com.badlogic.gdx.Gdx.files = files;
        com.badlogic.gdx.Gdx.audio = audio;
    }
}
