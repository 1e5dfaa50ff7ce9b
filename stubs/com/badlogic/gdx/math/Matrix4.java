// Stand-in for the engine's Matrix4 (4x4 column-major transform; only fed to batch/shader, kept real and small).
package com.badlogic.gdx.math;

public class Matrix4 {
    public final float[] val = new float[16];

    public Matrix4() { b(); }

    /** idt() */
    public Matrix4 b() {
        java.util.Arrays.fill(val, 0f);
        val[0] = val[5] = val[10] = val[15] = 1f;
        return this;
    }

    /** this = this * m (both column-major) */
    private Matrix4 mul(float[] m) {
        float[] r = new float[16];
        for (int col = 0; col < 4; col++)
            for (int row = 0; row < 4; row++) {
                float s = 0;
                for (int k = 0; k < 4; k++) s += val[k * 4 + row] * m[col * 4 + k];
                r[col * 4 + row] = s;
            }
        System.arraycopy(r, 0, val, 0, 16);
        return this;
    }

    /** translate(x, y, z), post-multiplied */
    public Matrix4 q(float x, float y, float z) {
        float[] m = new Matrix4().val;
        m[12] = x; m[13] = y; m[14] = z;
        return mul(m);
    }

    /** rotate(axisX, axisY, axisZ, degrees), post-multiplied */
    public Matrix4 f(float ax, float ay, float az, float deg) {
        float len = (float) Math.sqrt(ax * ax + ay * ay + az * az);
        if (len == 0 || deg == 0) return this;
        ax /= len; ay /= len; az /= len;
        double r = Math.toRadians(deg);
        float c = (float) Math.cos(r), s = (float) Math.sin(r), t = 1 - c;
        float[] m = new Matrix4().val;
        m[0] = t * ax * ax + c;      m[4] = t * ax * ay - s * az; m[8] = t * ax * az + s * ay;
        m[1] = t * ax * ay + s * az; m[5] = t * ay * ay + c;      m[9] = t * ay * az - s * ax;
        m[2] = t * ax * az - s * ay; m[6] = t * ay * az + s * ax; m[10] = t * az * az + c;
        return mul(m);
    }

    /** scale(x, y, z), post-multiplied */
    public Matrix4 h(float x, float y, float z) {
        float[] m = new Matrix4().val;
        m[0] = x; m[5] = y; m[10] = z;
        return mul(m);
    }

    /** set(other) */
    public Matrix4 set(Matrix4 o) { System.arraycopy(o.val, 0, val, 0, 16); return this; }

    /** Orthographic projection for (x, y, width, height). */
    public Matrix4 setToOrtho2D(float x, float y, float w, float h) {
        b();
        val[0] = 2f / w; val[5] = 2f / h; val[10] = -1f;
        val[12] = -(2 * x + w) / w; val[13] = -(2 * y + h) / h;
        return this;
    }
}
