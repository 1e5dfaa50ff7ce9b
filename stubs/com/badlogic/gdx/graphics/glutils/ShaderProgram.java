// Stand-in for the engine's ShaderProgram: always reports compiled; sources and uniforms are ignored.
package com.badlogic.gdx.graphics.glutils;

import com.badlogic.gdx.math.Matrix4;

public class ShaderProgram {
    public static boolean pedantic = true;

    public ShaderProgram(String vertex, String fragment) {}

    /**
     * libGDX returns false on GLSL errors and gives the reason in getLog.
     */
    public boolean isCompiled() { return true; }
    public String getLog() { return ""; }
    public void setUniformMatrix(String name, Matrix4 m) {}
    public void setUniformf(String name, float value) {}
    public void dispose() {}
}
