// Stand-in for the Spriter runtime's Entity: its animations as read from the .scml.
package l5;

import java.util.ArrayList;
import java.util.List;

public class Entity {
    public final List<a_2> animations = new ArrayList<>();

    /** The animation with this name, or null (also for a null name). */
    a_2 get(String name) {
        for (a_2 a : animations) {
            if (a.g.equals(name)) {
                return a;
            }
        }
        return null;
    }
}
