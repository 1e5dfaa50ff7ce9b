// Stand-in for the engine's FileHandle under the name com.badlogic.gdx.files.FileHandle (members in l1.a_2).
package com.badlogic.gdx.files;

public class FileHandle extends FileHandle {
    public FileHandle(String path, Kind kind) { super(path, kind); }
    protected FileHandle(FileHandle other) { super(other); }
}
