// Stand-in for the Spriter runtime's image Loader: loads and draws no images.
package animation;

import decoder.AnimationData;

public class AnimationPlayer {
    public AnimationPlayer(AnimationData data) {
    }

    /** The folder the .scml's images are relative to: no images are loaded. */
    public void setSource(Object folder) {
    }

    public void dispose() {
    }
}
