// Stand-in for the engine's Application role (Gdx.app): exit e(), getType(), log(), preferences m(name).
package com.badlogic.gdx;

public interface Application {
    /** ApplicationType */
    enum c_2.ApplicationType { Android, Desktop, iOS }

    /** exit(): ends the run loop (never System.exit) */
    void exit();
    c_2.ApplicationType getType();
    void log(String tag, String message);
    /** getPreferences(name): the same store for the same name */
    Preferences getPreferences(String name);
}
