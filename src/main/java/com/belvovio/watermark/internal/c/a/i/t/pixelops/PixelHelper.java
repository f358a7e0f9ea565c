package com.belvovio.watermark.internal.c.a.i.t.pixelops;

import com.belvovio.watermark.internal.c.a.i.t.graphics.TransformMatrix;

/** Measures of a transform. */
public final class PixelHelper {
    private PixelHelper() {
    }

    /** The length a unit length takes through the transform: the root of its determinant. */
    public static float getScale(TransformMatrix transform) {
        float[] m = transform.getElements();
        return (float) Math.sqrt(Math.abs(m[0] * m[3] - m[1] * m[2]));
    }
}
