// Stand-in for the engine's Box2D Filter (obfuscated name z1.b_2).
package z1;

public class b_2 {
    /** categoryBits */
    public short a = 1;
    /** maskBits */
    public short b = -1;
}
