// Stand-in for the Spriter runtime's Mainline and Mainline.Key: the key times of one animation.
package com.brashmonkey.spriter;

import java.util.ArrayList;
import java.util.List;

public class Mainline {
    public final List<Mainline.Key> keys = new ArrayList<>();

    /** The last key whose time is not after the given time, or null without keys. */
    Mainline.Key keyAt(int time) {
        Mainline.Key found = keys.isEmpty() ? null : keys.get(0);
        for (Mainline.Key k : keys) {
            if (k.time <= time) {
                found = k;
            }
        }
        return found;
    }

    public static class Key {
        public final int time;

        public Mainline.Key(int time) {
            this.time = time;
        }
    }
}
