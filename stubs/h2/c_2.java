// Stand-in for the engine's Viewport: world size, camera, screen area; apply() is a no-op, o(w,h,centre) fits the world (letterbox), unproject maps screen to world.
package h2;

import com.badlogic.gdx.math.Vector2;
import m1.j_2;

public class c_2 {
    protected float worldWidth, worldHeight;
    protected j_2 camera;
    protected int screenX, screenY, screenWidth, screenHeight;

    public c_2(float worldWidth, float worldHeight, j_2 camera) {
        this.worldWidth = worldWidth; this.worldHeight = worldHeight; this.camera = camera;
    }

    /** apply() */
    public void a() { camera.d(); }

    /** update(screenWidth, screenHeight, centerCamera): scales the world to fit, centred */
    public void o(int sw, int sh, boolean centerCamera) {
        float scale = Math.min(sw / worldWidth, sh / worldHeight);
        screenWidth = Math.round(worldWidth * scale);
        screenHeight = Math.round(worldHeight * scale);
        screenX = (sw - screenWidth) / 2;
        screenY = (sh - screenHeight) / 2;
        camera.viewportWidth = worldWidth;
        camera.viewportHeight = worldHeight;
        if (centerCamera) camera.a.set(worldWidth / 2f, worldHeight / 2f, 0f);
        camera.d();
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
