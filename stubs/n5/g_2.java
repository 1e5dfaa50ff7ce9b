// Stand-in for the engine's OrthogonalTiledMapRenderer: draws nothing.
package n5;

public class g_2 {
    public g_2(h_2 map, n1.a_2 batch) {
    }

    /** setView(camera) */
    public void b(m1.j_2 camera) {
    }

    /** renderTileLayer(layer): nothing is drawn. */
    public void c(j_2 layer) {
    }

    public void dispose() {
    }
}
