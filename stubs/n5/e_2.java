// Stand-in for the engine's MapLayer (an object layer): name, objects and properties.
package n5;

public class e_2 {
    private final String name;
    private final p1.c_2 objects = new p1.c_2();
    private final maps.MapProperties properties = new maps.MapProperties();

    public e_2(String name) {
        this.name = name;
    }

    /** getName() */
    public String b() {
        return name;
    }

    /** getObjects() */
    public p1.c_2 c() {
        return objects;
    }

    /** getProperties() */
    public maps.MapProperties e() {
        return properties;
    }
}
