// Stand-in for the engine's TiledMapTileLayer: a grid of cells, row 0 at the bottom.
package com.badlogic.gdx.maps.tiled;

import com.badlogic.gdx.maps.MapLayer;

public class TiledMapTileLayer extends MapLayer {
    private final int width;
    private final int height;
    /** Tile ids (flip bits cleared) row by row, top row first as in the file; 0 = empty. */
    private final int[] gids;

    public TiledMapTileLayer(String name, int width, int height, int[] gids) {
        super(name);
        this.width = width;
        this.height = height;
        this.gids = gids;
    }

    /** getWidth() in tiles */
    public int getWidth() {
        return width;
    }

    /** getHeight() in tiles */
    public int getHeight() {
        return height;
    }

    /** getCell(x, y) with y = 0 the bottom row; null when empty or outside. */
    public TiledMapTileLayer.Cell getCell(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return null;
        }
        int gid = gids[(height - 1 - y) * width + x];
        return gid == 0 ? null : new TiledMapTileLayer.Cell(gid);
    }

    /** Cell */
    public static class Cell {
        private final Integer tile;

        TiledMapTileLayer.Cell(int gid) {
            tile = gid;
        }

        /** getTile(): the tile's global id. */
        public Object getTile() {
            return tile;
        }
    }
}
