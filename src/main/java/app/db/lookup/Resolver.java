package app.db.lookup;

import com.badlogic.gdx.files.FileHandle;

/**
 * Supplies LookupBase with the l1.a_2 for a table name.
 */
public interface Resolver {
    FileHandle resolve(String tableName);
}
