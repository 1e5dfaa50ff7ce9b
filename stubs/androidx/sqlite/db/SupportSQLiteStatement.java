// Stand-in for SupportSQLiteStatement (obfuscated j0.f_2): a compiled statement; L() runs it as an insert.
package androidx.sqlite.db;

import androidx.sqlite.db.SupportSQLiteProgram;

public interface SupportSQLiteStatement extends SupportSQLiteProgram {
    long executeInsert();
}
