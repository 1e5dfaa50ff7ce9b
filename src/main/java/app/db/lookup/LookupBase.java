package app.db.lookup;

public abstract class LookupBase<T, P extends f1.a_2<T>> {
    private Resolver resolver;

    public LookupBase(Resolver resolver) {
        this.resolver = resolver;
    }

    /**
     * Forwards the name unchanged to the resolver given at construction.
     */
    public l1.a_2 lookup(String fileName) {
        return this.resolver.resolve(fileName);
    }
}
