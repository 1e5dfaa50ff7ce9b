// Stand-in for the engine's MapObject: properties and visibility of one map object.
package com.badlogic.gdx.maps;

public class MapObject {
    private final MapProperties properties = new MapProperties();
    boolean visible = true;

    public MapProperties getProperties() {
        return properties;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
