// Stand-in for gdx-pay's Transaction: a() = the product identifier.
package x1;

public class i_2 {
    private final String identifier;

    public i_2(String identifier) { this.identifier = identifier; }

    public String a() { return identifier; }
}
