// Stand-in for the engine's ShaderProgram: always reports compiled; sources and uniforms are ignored.
package o1;

import com.badlogic.gdx.math.Matrix4;

public class n_2 {
    /** pedantic */
    public static boolean v = true;

    public n_2(String vertex, String fragment) {}

    /** isCompiled() */
    public boolean O() { return true; }
    /** getLog() */
    public String L() { return ""; }
    /** setUniformMatrix(name, matrix) */
    public void S(String name, Matrix4 m) {}
    /** setUniformf(name, value) */
    public void U(String name, float value) {}
    public void dispose() {}
}
