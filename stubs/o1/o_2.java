// Stand-in for the engine's ShapeRenderer: nothing is drawn.
package o1;

public class o_2 {
    public o_2() {}
    public void dispose() {}
}
