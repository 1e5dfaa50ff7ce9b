// Stand-in for SupportSQLiteQuery: the SQL text and binding its arguments into a program.
package androidx.sqlite.db;

import androidx.sqlite.db.SupportSQLiteProgram;

/**
 * Lacks the library's getArgCount().
 */
public interface SupportSQLiteQuery {
    String getSql();

    void bindTo(SupportSQLiteProgram program);
}
