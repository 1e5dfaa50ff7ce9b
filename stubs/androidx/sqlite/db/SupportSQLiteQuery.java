// Stand-in for SupportSQLiteQuery (obfuscated j0.e_2): the SQL text and binding its arguments into a program.
package androidx.sqlite.db;

import androidx.sqlite.db.SupportSQLiteProgram;

public interface SupportSQLiteQuery {
    String getSql();

    void bindTo(SupportSQLiteProgram program);
}
