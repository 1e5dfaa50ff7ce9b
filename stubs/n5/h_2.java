// Stand-in for the engine's TiledMap: layers and map properties (width, height, tilewidth, tileheight and the custom ones).
package n5;

public class h_2 {
    private final f_2 layers = new f_2();
    private final maps.MapProperties properties = new maps.MapProperties();

    /** getLayers() */
    public f_2 b() {
        return layers;
    }

    /** getProperties() */
    public maps.MapProperties c() {
        return properties;
    }

    public void dispose() {
    }
}
