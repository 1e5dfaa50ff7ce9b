// Stand-in for the engine's MapLayers: the layers in document order.
package com.badlogic.gdx.maps;

import com.badlogic.gdx.maps.MapLayer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MapLayers implements Iterable<MapLayer> {
    private final List<MapLayer> layers = new ArrayList<>();

    public int getCount() {
        return layers.size();
    }

    /** get(index) */
    public MapLayer get(int index) {
        return layers.get(index);
    }

    /** get(name): the first layer with that name, or null. */
    public MapLayer get(String name) {
        for (MapLayer layer : layers) {
            if (layer.getName().equals(name)) {
                return layer;
            }
        }
        return null;
    }

    void add(MapLayer layer) {
        layers.add(layer);
    }

    @Override
    public Iterator<MapLayer> iterator() {
        return layers.iterator();
    }
}
