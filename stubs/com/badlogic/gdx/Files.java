// Stand-in for the engine's Files object (Gdx.files / e1.h_2.e): a(path) = internal, f(path) = local; internal files under assets/, local ones where the backend says.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;
import java.io.File;

public class Files {
    /** Where internal (read-only game data) files live: assets/ relative to the working directory. */
    public static final File internalRoot = new File("assets");
    /** Where local (read/write) files live; the Android backend sets getFilesDir(). */
    public static File localRoot;

    /** internal(path) */
    public FileHandle internal(String path) { return new FileHandle(path, FileHandle.Kind.Internal); }

    /** local(path) */
    public FileHandle local(String path) { return new FileHandle(path, FileHandle.Kind.Local); }
}
