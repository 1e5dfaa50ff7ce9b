// Stand-in for the engine's EllipseMapObject: centre and radius in y-up pixels.
package mapobjects;

import math.CircleData;

public class CircleObject extends p1.b_2 {
    private final CircleData data;

    public CircleObject(CircleData data) {
        this.data = data;
    }

    public CircleData getData() {
        return data;
    }
}
