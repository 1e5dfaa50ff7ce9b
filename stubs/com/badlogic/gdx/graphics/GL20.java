// Stand-in for the engine's GL20 object (Gdx.gl20): glClear does nothing.
package com.badlogic.gdx.graphics;

public class GL20 {
    public static final int GL_COLOR_BUFFER_BIT = 0x4000;

    public void glClear(int mask) {}
}
