// Stand-in for the engine's Preferences role: a(k,def)/c(k) getInteger, b(k,v) putInteger, and the readable members; flush() persists.
package e1;

public interface o_2 {
    /** getInteger(key, default) */
    int a(String key, int defValue);
    /** putInteger(key, value) */
    o_2 b(String key, int value);
    /** getInteger(key), 0 when missing */
    int c(String key);
    boolean contains(String key);
    boolean getBoolean(String key, boolean defValue);
    o_2 putBoolean(String key, boolean value);
    long getLong(String key, long defValue);
    o_2 putLong(String key, long value);
    void flush();
}
