// Stand-in for the engine's ShapeRenderer: nothing is drawn.
package com.badlogic.gdx.graphics.glutils;

public class ShapeRenderer {
    public ShapeRenderer() {}
    public void dispose() {}
}
