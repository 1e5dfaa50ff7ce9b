package game.core;

import core.InputProcessor;

/**
 * The neutral input processor a level leaves behind: it handles nothing.
 */
public class ScreenInputProcessor implements InputProcessor {
    final m1.j_2 camera;

    public ScreenInputProcessor(m1.j_2 camera) {
        this.camera = camera;
    }
}
