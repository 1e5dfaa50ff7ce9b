// Stand-in for SupportSQLiteQuery (obfuscated j0.e_2): the SQL text and binding its arguments into a program.
package j0;

public interface e_2 {
    String a();

    void b(d_2 program);
}
