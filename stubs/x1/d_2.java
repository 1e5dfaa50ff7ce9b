// Stand-in for gdx-pay's Offer: e(type) = setType, d(id) = setIdentifier.
package x1;

public class d_2 {
    e_2 type;
    String identifier;

    public d_2 e(e_2 type) { this.type = type; return this; }

    public d_2 d(String identifier) { this.identifier = identifier; return this; }
}
