// Stand-in for the engine's Preferences: flush() persists.
package com.badlogic.gdx;

/**
 * Lacks libGDX's string, float and remove methods.
 */
public interface Preferences {
    int getInteger(String key, int defValue);
    Preferences putInteger(String key, int value);
    /** 0 when missing */
    int getInteger(String key);
    boolean contains(String key);
    boolean getBoolean(String key, boolean defValue);
    Preferences putBoolean(String key, boolean value);
    long getLong(String key, long defValue);
    Preferences putLong(String key, long value);
    void flush();
}
