package app.db.lookup;

/**
 * Adds no behaviour; only passes the resolver on to LookupBase.
 */
public abstract class Lookup<T, P extends f1.a_2<T>> extends LookupBase<T, P> {
    public Lookup(Resolver resolver) {
        super(resolver);
    }
}
