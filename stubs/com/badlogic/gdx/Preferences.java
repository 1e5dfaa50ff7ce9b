// Stand-in for the engine's Preferences role: a(k,def)/c(k) getInteger, b(k,v) putInteger, and the readable members; flush() persists.
package com.badlogic.gdx;

public interface Preferences {
    /** getInteger(key, default) */
    int getInteger(String key, int defValue);
    /** putInteger(key, value) */
    Preferences putInteger(String key, int value);
    /** getInteger(key), 0 when missing */
    int getInteger(String key);
    boolean contains(String key);
    boolean getBoolean(String key, boolean defValue);
    Preferences putBoolean(String key, boolean value);
    long getLong(String key, long defValue);
    Preferences putLong(String key, long value);
    void flush();
}
