// Stand-in for the Spriter runtime's Data: the entities read from one .scml.
package com.brashmonkey.spriter;

import java.util.ArrayList;
import java.util.List;

public class Data {
    public final List<Entity> entities = new ArrayList<>();

    /** Entity by index. */
    public Entity getEntity(int index) {
        return entities.get(index);
    }
}
