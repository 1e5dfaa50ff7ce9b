// Stand-in for the engine's OrthogonalTiledMapRenderer: draws nothing.
package com.badlogic.gdx.maps.tiled.renderers;

import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

public class OrthogonalTiledMapRenderer {
    public OrthogonalTiledMapRenderer(TiledMap map, n1.a_2 batch) {
    }

    public void setView(m1.j_2 camera) {
    }

    /** Nothing is drawn. */
    public void renderTileLayer(TiledMapTileLayer layer) {
    }

    public void dispose() {
    }
}
