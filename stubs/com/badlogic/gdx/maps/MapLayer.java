// Stand-in for the engine's MapLayer (an object layer): name, objects and properties.
package com.badlogic.gdx.maps;

public class MapLayer {
    private final String name;
    private final MapObjects objects = new MapObjects();
    private final MapProperties properties = new MapProperties();

    public MapLayer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public MapObjects getObjects() {
        return objects;
    }

    public MapProperties getProperties() {
        return properties;
    }
}
