// Stand-in for the engine's GL20 object (Gdx.gl20): glClear does nothing.
package com.badlogic.gdx.graphics;

public class GL20 {
    public void glClear(int mask) {}
}
