package app.db.lookup;

/**
 * Supplies LookupBase with the file handle for a file name.
 */
public interface Resolver {
    l1.a_2 resolve(String fileName);
}
