// Stand-in for the engine's GL20 object (e1.h_2.h): glClear does nothing.
package com.badlogic.gdx.graphics;

public class GL20 {
    public void glClear(int mask) {}
}
