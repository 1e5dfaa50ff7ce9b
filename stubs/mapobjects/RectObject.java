// Stand-in for the engine's RectangleMapObject: bottom-left corner and size in y-up pixels.
package mapobjects;

import math.RectData;

public class RectObject extends p1.b_2 {
    private final RectData data;

    public RectObject(RectData data) {
        this.data = data;
    }

    public RectData getData() {
        return data;
    }
}
