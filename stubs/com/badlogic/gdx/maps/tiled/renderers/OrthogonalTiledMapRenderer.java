// Stand-in for the engine's OrthogonalTiledMapRenderer: draws nothing.
package com.badlogic.gdx.maps.tiled.renderers;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;

public class OrthogonalTiledMapRenderer {
    public OrthogonalTiledMapRenderer(TiledMap map, Batch batch) {
    }

    /** setView(camera) */
    public void setView(OrthographicCamera camera) {
    }

    /** renderTileLayer(layer): nothing is drawn. */
    public void renderTileLayer(TiledMapTileLayer layer) {
    }

    public void dispose() {
    }
}
