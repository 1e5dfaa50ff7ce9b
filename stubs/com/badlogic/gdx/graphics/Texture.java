// Stand-in for the engine's Texture under the name com.badlogic.gdx.graphics.Texture (members in m1.Texture).
package com.badlogic.gdx.graphics;

import com.badlogic.gdx.files.FileHandle;

public class Texture extends Texture {
    public enum TextureFilter { Linear }

    public Texture(FileHandle file) { super(file); }

    public void setFilter(TextureFilter min, TextureFilter mag) {}
}
