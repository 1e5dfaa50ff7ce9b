/*
 * Accepts a camera but keeps nothing from it and defines no handlers of its own.
 */
package game.core;

import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.OrthographicCamera;

/**
 * The neutral input processor a level leaves behind: it handles nothing.
 */
public class ScreenInputProcessor implements InputProcessor {

    public ScreenInputProcessor(OrthographicCamera camera) {
    }
}
