// Stand-in for the engine's Graphics object (Gdx.graphics): screen size and frame delta, set by the backend or tests.
package com.badlogic.gdx;

/**
 * The size defaults to 1280x720 and the delta to 1/60 s here; libGDX reports live values.
 */
public class Graphics {
    public int width = 1280, height = 720;
    /** Seconds since the last frame, returned by getDeltaTime(). */
    public float deltaTime = 1f / 60f;

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public float getDeltaTime() { return deltaTime; }
}
