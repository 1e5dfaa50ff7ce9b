package game.core;

import core.InputProcessor;

/**
 * The neutral input processor a level leaves behind: it handles nothing.
 */
public class ScreenInputProcessor implements InputProcessor {

    public ScreenInputProcessor(m1.j_2 camera) {
    }
}
