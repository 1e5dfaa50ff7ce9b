// Stand-in for the engine's Matrix4: only handed to the batch and shaders, which draw nothing, so nothing reads it back and its operations keep no values.
package com.badlogic.gdx.math;

public class Matrix4 {
    /** idt() */
    public Matrix4 idt() { return this; }

    /** translate(x, y, z) */
    public Matrix4 translate(float x, float y, float z) { return this; }

    /** rotate(axisX, axisY, axisZ, degrees) */
    public Matrix4 rotate(float ax, float ay, float az, float deg) { return this; }

    /** scale(x, y, z) */
    public Matrix4 scale(float x, float y, float z) { return this; }
}
