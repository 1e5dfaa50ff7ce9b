// Stand-in for the Spriter runtime's Entity: its animations as read from the .scml.
package com.brashmonkey.spriter;

import java.util.ArrayList;
import java.util.List;

public class Entity {
    public final List<Animation> animations = new ArrayList<>();

    /** The animation with this name, or null (also for a null name). */
    Animation get(String name) {
        for (Animation a : animations) {
            if (a.name.equals(name)) {
                return a;
            }
        }
        return null;
    }
}
