// Stand-in for the engine's InputProcessor role (what Gdx.input.c(..) takes): every handler defaults to "not handled".
package com.badlogic.gdx;

public interface InputProcessor {
    default boolean keyDown(int keycode) { return false; }
    default boolean keyUp(int keycode) { return false; }
    /** Screen pixels, y pointing down. */
    default boolean touchDown(int screenX, int screenY, int pointer, int button) { return false; }
    default boolean touchUp(int screenX, int screenY, int pointer, int button) { return false; }
    default boolean touchDragged(int screenX, int screenY, int pointer) { return false; }
}
