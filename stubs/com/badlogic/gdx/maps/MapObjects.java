// Stand-in for the engine's MapObjects: the objects of one layer in document order.
package com.badlogic.gdx.maps;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MapObjects implements Iterable<MapObject> {
    private final List<MapObject> objects = new ArrayList<>();

    public int getCount() {
        return objects.size();
    }

    public void add(MapObject object) {
        objects.add(object);
    }

    @Override
    public Iterator<MapObject> iterator() {
        return objects.iterator();
    }
}
