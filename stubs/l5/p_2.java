// Stand-in for the Spriter runtime's PlayerTweener: two players on one entity and a weight between them; draws nothing.
package l5;

public class p_2 extends o_2 {
    /** Base bone name. */
    public String E;
    private final o_2 first;
    private final o_2 second;
    private float weight;

    public p_2(Entity entity) {
        super(entity);
        first = new o_2(entity);
        second = new o_2(entity);
    }

    public o_2 y() {
        return first;
    }

    public o_2 z() {
        return second;
    }

    /** Base animation. */
    public void A(String name) {
        q(name);
    }

    public void D(float weight) {
        this.weight = weight;
    }

    @Override
    public a_2 i() {
        return weight > 0.5f ? second.i() : first.i();
    }

    @Override
    public void w() {
        first.w();
        second.w();
        super.w();
    }
}
