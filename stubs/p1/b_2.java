// Stand-in for the engine's MapObject under its obfuscated name (a() = getProperties); a point or text object is a plain b_2.
package p1;

public class b_2 extends maps.MapObject {
    public maps.MapProperties a() {
        return getProperties();
    }
}
