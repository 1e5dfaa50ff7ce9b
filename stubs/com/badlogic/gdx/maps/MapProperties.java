// Stand-in for the engine's MapProperties: the typed values of a map, layer or object (a/b are containsKey/get).
package com.badlogic.gdx.maps;

import java.util.HashMap;
import java.util.Map;

public class MapProperties {
    private final Map<String, Object> values = new HashMap<>();

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public boolean containsKey(String key) {
        return values.containsKey(key);
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }
}
