// Stand-in for the engine's TiledMap: layers and map properties (width, height, tilewidth, tileheight and the custom ones).
package com.badlogic.gdx.maps.tiled;

import com.badlogic.gdx.maps.MapLayers;
import com.badlogic.gdx.maps.MapProperties;

public class TiledMap {
    private final MapLayers layers = new MapLayers();
    private final MapProperties properties = new MapProperties();

    /** getLayers() */
    public MapLayers getLayers() {
        return layers;
    }

    /** getProperties() */
    public MapProperties getProperties() {
        return properties;
    }

    public void dispose() {
    }
}
