// Stand-in for the engine's Vector2 under the name u1.Vector2 (all members in u1.m_2).
package u1;

public class Vector2 extends m_2 {
    public Vector2(float x, float y) { super(x, y); }
}
