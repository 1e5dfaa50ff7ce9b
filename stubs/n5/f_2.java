// Stand-in for the engine's MapLayers: the layers in document order.
package n5;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class f_2 implements Iterable<e_2> {
    private final List<e_2> layers = new ArrayList<>();

    public int getCount() {
        return layers.size();
    }

    /** get(index) */
    public e_2 d(int index) {
        return layers.get(index);
    }

    /** get(name): the first layer with that name, or null. */
    public e_2 e(String name) {
        for (e_2 layer : layers) {
            if (layer.b().equals(name)) {
                return layer;
            }
        }
        return null;
    }

    void add(e_2 layer) {
        layers.add(layer);
    }

    @Override
    public Iterator<e_2> iterator() {
        return layers.iterator();
    }
}
