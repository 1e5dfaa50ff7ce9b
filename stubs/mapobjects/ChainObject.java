// Stand-in for the engine's PolylineMapObject: the line's points as absolute x,y pairs in y-up pixels.
package mapobjects;

public class ChainObject extends p1.b_2 {
    private final PolygonObject.Vertices data;

    public ChainObject(float[] vertices) {
        data = new PolygonObject.Vertices(vertices);
    }

    public PolygonObject.Vertices getData() {
        return data;
    }
}
