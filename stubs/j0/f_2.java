// Stand-in for SupportSQLiteStatement (obfuscated j0.f_2): a compiled statement; L() runs it as an insert.
package j0;

public interface f_2 extends d_2 {
    long L();
}
