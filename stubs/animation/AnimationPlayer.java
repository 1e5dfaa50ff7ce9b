// Stand-in for the Spriter runtime's image Loader: keeps the data and the .scml folder; loads and draws no images.
package animation;

import decoder.AnimationData;

public class AnimationPlayer {
    private final AnimationData data;
    private Object source;

    public AnimationPlayer(AnimationData data) {
        this.data = data;
    }

    /** The folder the .scml's images are relative to. */
    public void setSource(Object folder) {
        source = folder;
    }

    public void dispose() {
        source = null;
    }
}
