// Stand-in for SupportSQLiteProgram (obfuscated j0.d_2): the bind calls by slot, numbered from 1.
package j0;

import java.io.Closeable;

public interface d_2 extends Closeable {
    void x(int index);

    void v(int index, long value);

    void d(int index, double value);

    void u(int index, String value);

    void w(int index, byte[] value);

    @Override
    void close();
}
