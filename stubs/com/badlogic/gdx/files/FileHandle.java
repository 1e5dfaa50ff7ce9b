// Stand-in for the engine's FileHandle: really reads and writes.
package com.badlogic.gdx.files;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Files.FileType;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class FileHandle {
    protected final String path;
    protected final FileType type;

    public FileHandle(String path, FileType type) { this.path = path.replace('\\', '/'); this.type = type; }
    protected FileHandle(FileHandle other) { this(other.path, other.type); }

    /** The file on disk this handle names. */
    public File file() {
        return new File(type == FileType.Internal ? Files.internalRoot : Files.localRoot, path);
    }

    public String path() { return path; }
    public FileType type() { return type; }

    public boolean exists() {
        // Internal files fall back to the classpath under assets/ here, while libGDX on Android
        // reads them from the APK's assets.
        return file().exists() || (type == FileType.Internal && getClass().getClassLoader().getResource("assets/" + path) != null);
    }

    /** Throws RuntimeException when the file is missing. */
    public InputStream read() {
        try {
            return new FileInputStream(file());
        } catch (FileNotFoundException e) {
            if (type == FileType.Internal) {
                InputStream in = getClass().getClassLoader().getResourceAsStream("assets/" + path);
                if (in != null) return in;
            }
            // A plain RuntimeException here, while libGDX throws GdxRuntimeException, so catch
            // blocks for that type miss this.
            throw new RuntimeException("File not found: " + path + " (" + type + ")", e);
        }
    }

    public byte[] readBytes() {
        try (InputStream in = read()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("Error reading file: " + path, e);
        }
    }

    /** As UTF-8. */
    public String readString() { return new String(readBytes(), StandardCharsets.UTF_8); }

    /** Creates parent folders; internal files cannot be written. */
    public OutputStream write(boolean append) {
        if (type == FileType.Internal) throw new RuntimeException("Cannot write to an internal file: " + path);
        File f = file();
        if (f.getParentFile() != null) f.getParentFile().mkdirs();
        try {
            return new FileOutputStream(f, append);
        } catch (FileNotFoundException e) {
            throw new RuntimeException("Error writing file: " + path, e);
        }
    }

    public FileHandle parent() {
        int i = path.lastIndexOf('/');
        return new FileHandle(i < 0 ? "" : path.substring(0, i), type);
    }
}
