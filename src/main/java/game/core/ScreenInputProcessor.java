package game.core;

import com.badlogic.gdx.InputProcessor;

/**
 * The neutral input processor a level leaves behind: it handles nothing.
 */
public class ScreenInputProcessor implements InputProcessor {

    public ScreenInputProcessor(m1.j_2 camera) {
    }
}
