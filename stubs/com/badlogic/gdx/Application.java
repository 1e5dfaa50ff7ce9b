// Stand-in for the engine's Application (Gdx.app).
package com.badlogic.gdx;

public interface Application {
    /**
     * Lacks libGDX's WebGL and HeadlessDesktop.
     */
    enum ApplicationType { Android, Desktop, iOS }

    /** Ends the run loop (never System.exit). */
    void exit();
    ApplicationType getType();
    void log(String tag, String message);
    /** The same store for the same name. */
    Preferences getPreferences(String name);
}
