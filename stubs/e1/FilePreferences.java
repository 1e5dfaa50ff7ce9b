// Stand-in for the engine's Preferences (e1.o_2) in the headless application: values in memory, flush() writes them to a .properties file, read back on creation.
package e1;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class FilePreferences implements o_2 {
    private final Properties values = new Properties();
    private final File file;

    public FilePreferences(File file) {
        this.file = file;
        if (file.exists()) {
            try (InputStream in = new FileInputStream(file)) { values.load(in); }
            catch (IOException e) { throw new RuntimeException("Cannot read preferences " + file, e); }
        }
    }

    private String get(String key) { return values.getProperty(key); }
    private o_2 put(String key, Object value) { values.setProperty(key, String.valueOf(value)); return this; }

    @Override public int a(String key, int defValue) { String v = get(key); return v == null ? defValue : Integer.parseInt(v); }
    @Override public o_2 b(String key, int value) { return put(key, value); }
    @Override public int c(String key) { return a(key, 0); }
    @Override public boolean contains(String key) { return values.containsKey(key); }
    @Override public boolean getBoolean(String key, boolean defValue) { String v = get(key); return v == null ? defValue : Boolean.parseBoolean(v); }
    @Override public o_2 putBoolean(String key, boolean value) { return put(key, value); }
    @Override public long getLong(String key, long defValue) { String v = get(key); return v == null ? defValue : Long.parseLong(v); }
    @Override public o_2 putLong(String key, long value) { return put(key, value); }

    @Override public void flush() {
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) { values.store(out, null); }
        catch (IOException e) { throw new RuntimeException("Cannot write preferences " + file, e); }
    }
}
