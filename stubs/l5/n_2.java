// Stand-in for the Spriter runtime's Mainline and Mainline.Key: the key times of one animation.
package l5;

import java.util.ArrayList;
import java.util.List;

public class n_2 {
    public final List<a_2> keys = new ArrayList<>();

    /** The last key whose time is not after the given time, or null without keys. */
    a_2 keyAt(int time) {
        a_2 found = keys.isEmpty() ? null : keys.get(0);
        for (a_2 k : keys) {
            if (k.time <= time) {
                found = k;
            }
        }
        return found;
    }

    public static class a_2 {
        public final int time;

        public a_2(int time) {
            this.time = time;
        }
    }
}
