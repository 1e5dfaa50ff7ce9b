// Stand-in for the engine's OrthogonalTiledMapRenderer: draws nothing.
package n5;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;

public class g_2 {
    public g_2(h_2 map, Batch batch) {
    }

    /** setView(camera) */
    public void b(OrthographicCamera camera) {
    }

    /** renderTileLayer(layer): nothing is drawn. */
    public void c(j_2 layer) {
    }

    public void dispose() {
    }
}
