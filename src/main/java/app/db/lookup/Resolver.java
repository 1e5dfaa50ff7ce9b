package app.db.lookup;

/**
 * Supplies LookupBase with the l1.a_2 for a table name.
 */
public interface Resolver {
    l1.a_2 resolve(String tableName);
}
