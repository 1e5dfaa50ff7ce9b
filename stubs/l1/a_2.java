// Stand-in for the engine's FileHandle: root of l1.a_2 <- com.badlogic.gdx.files.FileHandle <- io.WrappedFileHandle; really reads and writes.
package l1;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class a_2 {
    /** Internal: read-only game data under e1.Files.internalRoot (classpath fallback); Local: read/write under e1.Files.localRoot. */
    public enum Kind { Internal, Local }

    protected final String path;
    protected final Kind kind;

    public a_2(String path, Kind kind) { this.path = path.replace('\\', '/'); this.kind = kind; }
    protected a_2(a_2 other) { this(other.path, other.kind); }

    /** The file on disk this handle names. */
    public File file() {
        return new File(kind == Kind.Internal ? e1.Files.internalRoot : e1.Files.localRoot, path);
    }

    public String path() { return path; }
    public Kind kind() { return kind; }

    /** exists() */
    public boolean c() {
        return file().exists() || (kind == Kind.Internal && getClass().getClassLoader().getResource("assets/" + path) != null);
    }

    /** read(): an InputStream; throws RuntimeException when the file is missing. */
    public InputStream l() {
        try {
            return new FileInputStream(file());
        } catch (FileNotFoundException e) {
            if (kind == Kind.Internal) {
                InputStream in = getClass().getClassLoader().getResourceAsStream("assets/" + path);
                if (in != null) return in;
            }
            throw new RuntimeException("File not found: " + path + " (" + kind + ")", e);
        }
    }

    public byte[] readBytes() {
        try (InputStream in = l()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("Error reading file: " + path, e);
        }
    }

    /** readString() as UTF-8 */
    public String n() { return new String(readBytes(), StandardCharsets.UTF_8); }

    /** write(append): creates parent folders; internal files cannot be written. */
    public OutputStream r(boolean append) {
        if (kind == Kind.Internal) throw new RuntimeException("Cannot write to an internal file: " + path);
        File f = file();
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        try {
            return new FileOutputStream(f, append);
        } catch (FileNotFoundException e) {
            throw new RuntimeException("Error writing file: " + path, e);
        }
    }

    /** parent() */
    public com.badlogic.gdx.files.FileHandle e() {
        int i = path.lastIndexOf('/');
        return new com.badlogic.gdx.files.FileHandle(i < 0 ? "" : path.substring(0, i), kind);
    }
}
