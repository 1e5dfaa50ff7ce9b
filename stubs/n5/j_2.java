// Stand-in for the engine's TiledMapTileLayer: a grid of cells, row 0 at the bottom.
package n5;

public class j_2 extends e_2 {
    private final int width;
    private final int height;
    /** Tile ids (flip bits cleared) row by row, top row first as in the file; 0 = empty. */
    private final int[] gids;

    public j_2(String name, int width, int height, int[] gids) {
        super(name);
        this.width = width;
        this.height = height;
        this.gids = gids;
    }

    /** getWidth() in tiles */
    public int w() {
        return width;
    }

    /** getHeight() in tiles */
    public int t() {
        return height;
    }

    /** getCell(x, y) with y = 0 the bottom row; null when empty or outside. */
    public a_2 s(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return null;
        }
        int gid = gids[(height - 1 - y) * width + x];
        return gid == 0 ? null : new a_2(gid);
    }

    /** Cell */
    public static class a_2 {
        private final Integer tile;

        a_2(int gid) {
            tile = gid;
        }

        /** getTile(): the tile's global id. */
        public Object d() {
            return tile;
        }
    }
}
