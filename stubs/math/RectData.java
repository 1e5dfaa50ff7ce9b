// Stand-in for the engine's rectangle data of a rectangle map object (math.RectData): bottom-left corner and size in px.
package math;

public class RectData {
    public float x, y, width, height;
}
