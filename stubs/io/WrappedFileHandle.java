// Stand-in for the app's FileHandle wrapper used to retry a failed load: the same file through a new handle.
package io;

import com.badlogic.gdx.files.FileHandle;

public class WrappedFileHandle extends FileHandle {
    public WrappedFileHandle(FileHandle file) { super(file); }
}
