// Stand-in for the engine's Matrix4: only handed to the batch and shaders, which draw nothing, so nothing reads it back and its operations keep no values.
package com.badlogic.gdx.math;

public class Matrix4 {
    /** idt() */
    public Matrix4 b() { return this; }

    /** translate(x, y, z) */
    public Matrix4 q(float x, float y, float z) { return this; }

    /** rotate(axisX, axisY, axisZ, degrees) */
    public Matrix4 f(float ax, float ay, float az, float deg) { return this; }

    /** scale(x, y, z) */
    public Matrix4 h(float x, float y, float z) { return this; }
}
