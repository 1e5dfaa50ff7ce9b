package app.db.lookup;

import com.badlogic.gdx.files.FileHandle;

/**
 * Supplies LookupBase with the file handle for a file name.
 */
public interface Resolver {
    FileHandle resolve(String fileName);
}
