package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

/**
 * Color matrix (3x3 or 3x4).
 */
class ColorMatrix {
    /**
     * Matrix elements.
     */
    private float[] values;

    /**
     * Initializes a new instance of the {@link ColorMatrix} class.
     *
     * @param values The matrix element values.
     */
    public ColorMatrix(float[] values) {
        if (values.length != 12 && values.length != 9) {
            throw new ArgumentException("Matrix can have 12 or 9 elements only");
        }

        this.values = values;
    }

    /**
     * Applies the matrix to the specified color.
     *
     * @param color The color.
     */
    public void apply(float[] color) {
        float r = MathHelper.clamp01(color[0]);
        float g = MathHelper.clamp01(color[1]);
        float b = MathHelper.clamp01(color[2]);

        float x = values[0] * r + values[1] * g + values[2] * b;
        float y = values[3] * r + values[4] * g + values[5] * b;
        float z = values[6] * r + values[7] * g + values[8] * b;

        if (values.length == 12) {
            x += values[9];
            y += values[10];
            z += values[11];
        }

        color[0] = MathHelper.clamp01(x);
        color[1] = MathHelper.clamp01(y);
        color[2] = MathHelper.clamp01(z);
    }
}
