// Stand-in for the engine's Files object (Gdx.files / e1.h_2.e): a(path) = internal, f(path) = local; roots settable by backend/tests.
package e1;

import com.badlogic.gdx.files.FileHandle;
import java.io.File;

public class Files {
    /** Where internal (read-only game data) files live: assets/ relative to the working directory by default. */
    public static File internalRoot = new File("assets");
    /** Where local (read/write) files live; the Android backend sets getFilesDir(). */
    public static File localRoot = new File("target/local");

    /** internal(path) */
    public FileHandle a(String path) { return new FileHandle(path, FileHandle.Kind.Internal); }

    /** local(path) */
    public FileHandle f(String path) { return new FileHandle(path, FileHandle.Kind.Local); }
}
