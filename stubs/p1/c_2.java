// Stand-in for the engine's MapObjects: the objects of one layer in document order.
package p1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class c_2 implements Iterable<b_2> {
    private final List<b_2> objects = new ArrayList<>();

    public int getCount() {
        return objects.size();
    }

    public void add(b_2 object) {
        objects.add(object);
    }

    @Override
    public Iterator<b_2> iterator() {
        return objects.iterator();
    }
}
