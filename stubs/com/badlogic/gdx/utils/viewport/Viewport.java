// Stand-in for the engine's Viewport: world size, camera, screen area; apply() is a no-op, o(w,h,centre) fits the world (letterbox), unproject maps screen to world.
package com.badlogic.gdx.utils.viewport;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Vector2;

public class Viewport {
    protected float worldWidth, worldHeight;
    protected OrthographicCamera camera;
    protected int screenX, screenY, screenWidth, screenHeight;

    public Viewport(float worldWidth, float worldHeight, OrthographicCamera camera) {
        this.worldWidth = worldWidth; this.worldHeight = worldHeight; this.camera = camera;
    }

    /** apply() */
    public void apply() { camera.update(); }

    /** update(screenWidth, screenHeight, centerCamera): scales the world to fit, centred */
    public void update(int sw, int sh, boolean centerCamera) {
        float scale = Math.min(sw / worldWidth, sh / worldHeight);
        screenWidth = Math.round(worldWidth * scale);
        screenHeight = Math.round(worldHeight * scale);
        screenX = (sw - screenWidth) / 2;
        screenY = (sh - screenHeight) / 2;
        camera.viewportWidth = worldWidth;
        camera.viewportHeight = worldHeight;
        if (centerCamera) camera.position.set(worldWidth / 2f, worldHeight / 2f, 0f);
        camera.update();
    }

    /** Screen point (pixels, y down) to world, in place. */
    public Vector2 unproject(Vector2 screen) {
        int fullH = screenHeight + 2 * screenY;
        return camera.unproject(screen, screenX, screenY, screenWidth, screenHeight, fullH);
    }

    public float getWorldWidth() { return worldWidth; }
    public float getWorldHeight() { return worldHeight; }
    public int getScreenX() { return screenX; }
    public int getScreenY() { return screenY; }
    public int getScreenWidth() { return screenWidth; }
    public int getScreenHeight() { return screenHeight; }
}
