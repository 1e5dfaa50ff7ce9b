package app.db.lookup;

import com.badlogic.gdx.assets.AssetLoaderParameters;

/**
 * Adds no behaviour; only passes the resolver on to LookupBase.
 */
public abstract class Lookup <T, P extends AssetLoaderParameters<T>> extends  LookupBase<T, P> {
    public Lookup(Resolver resolver) {
        super(resolver);
    }
}
