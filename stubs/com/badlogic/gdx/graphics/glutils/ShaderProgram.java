// Stand-in for the engine's ShaderProgram: always reports compiled; sources and uniforms are ignored.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.math.Matrix4;

public class ShaderProgram {
    /** pedantic */
    public static boolean pedantic = true;

    public ShaderProgram(String vertex, String fragment) {}

    /** isCompiled() */
    public boolean isCompiled() { return true; }
    /** getLog() */
    public String getLog() { return ""; }
    /** setUniformMatrix(name, matrix) */
    public void setUniformMatrix(String name, Matrix4 m) {}
    /** setUniformf(name, value) */
    public void setUniformf(String name, float value) {}
    public void dispose() {}
}
