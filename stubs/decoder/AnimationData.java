// Stand-in for the Spriter runtime's Data: the entities read from one .scml.
package decoder;

import java.util.ArrayList;
import java.util.List;

public class AnimationData {
    public final List<l5.Entity> entities = new ArrayList<>();

    /** Entity by index. */
    public l5.Entity c(int index) {
        return entities.get(index);
    }
}
