// Stand-in for SupportSQLiteStatement: a compiled statement; executeInsert() runs it as an insert.
package androidx.sqlite.db;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Lacks the library's execute().
 */
public interface SupportSQLiteStatement extends SupportSQLiteProgram {
    long executeInsert();
}
