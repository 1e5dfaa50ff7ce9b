// Stand-in for the engine's MapLayer (an object layer): name, objects and properties.
package com.badlogic.gdx.maps;

import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.MapProperties;

public class MapLayer {
    private final String name;
    private final MapObjects objects = new MapObjects();
    private final MapProperties properties = new MapProperties();

    public MapLayer(String name) {
        this.name = name;
    }

    /** getName() */
    public String getName() {
        return name;
    }

    /** getObjects() */
    public MapObjects getObjects() {
        return objects;
    }

    /** getProperties() */
    public MapProperties getProperties() {
        return properties;
    }
}
