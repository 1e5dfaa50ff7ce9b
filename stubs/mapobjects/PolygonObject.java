// Stand-in for the engine's PolygonMapObject: the polygon's vertices as absolute x,y pairs in y-up pixels.
package mapobjects;

public class PolygonObject extends p1.b_2 {
    private final Vertices data;

    public PolygonObject(float[] vertices) {
        data = new Vertices(vertices);
    }

    public Vertices getData() {
        return data;
    }

    public static class Vertices {
        private final float[] vertices;

        public Vertices(float[] vertices) {
            this.vertices = vertices;
        }

        public float[] getVertices() {
            return vertices;
        }
    }
}
