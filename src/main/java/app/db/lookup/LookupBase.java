package app.db.lookup;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.files.FileHandle;

public abstract class LookupBase<T, P extends AssetLoaderParameters<T>> {
      private Resolver resolver;

    public LookupBase(Resolver resolver) {
        this.resolver = resolver;
    }

    /**
     * Forwards the name unchanged to the resolver given at construction.
     */
    public FileHandle lookup(String tableName) {
        return this.resolver.resolve(tableName);
    }
}
