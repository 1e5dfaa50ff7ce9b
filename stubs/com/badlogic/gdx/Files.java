// Stand-in for the engine's Files object (Gdx.files): internal files under assets/, local ones where the backend says.
package com.badlogic.gdx;

import com.badlogic.gdx.files.FileHandle;
import java.io.File;

/**
 * Only two file types here; libGDX also has Classpath, External and Absolute.
 */
public class Files {
    /** Internal: read-only game data under internalRoot (classpath fallback); Local: read/write under localRoot. */
    public enum FileType { Internal, Local }

    /** Where internal (read-only game data) files live: assets/ relative to the working directory. */
    public static final File internalRoot = new File("assets");
    /** Where local (read/write) files live; the Android backend sets getFilesDir(). */
    public static File localRoot;

    public FileHandle internal(String path) { return new FileHandle(path, FileType.Internal); }

    public FileHandle local(String path) { return new FileHandle(path, FileType.Local); }
}
