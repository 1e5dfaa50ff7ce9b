// Stand-in for the analytics SDK: every event is logged and kept in order.
package platform;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Analytics {
    public final List<String> events = new ArrayList<>();

    public void event(String category, String action, String label) {
        String line = category + "/" + action + "/" + label;
        events.add(line);
        Log.i("analytics", line);
    }
}
