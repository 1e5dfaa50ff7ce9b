// Stand-in for the engine's circle data of an ellipse map object (math.CircleData): centre and radius in px.
package math;

public class CircleData {
    public float x, y, radius;
}
