// Stand-in for the engine's Graphics object (e1.h_2.b): screen size and frame delta, set by the backend or tests.
package com.badlogic.gdx;

public class Graphics {
    public int width = 1280, height = 720;
    /** Seconds since the last frame, returned by d(). */
    public float deltaTime = 1f / 60f;

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    /** getDeltaTime() */
    public float getDeltaTime() { return deltaTime; }
}
