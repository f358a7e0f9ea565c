package com.belvovio.watermark.internal.core.api.imaging.impl.math;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/** An affine matrix (m11, m12, m21, m22, dx, dy), as .NET's Matrix. */
public class AffineMatrix extends Matrix {
    public AffineMatrix(float m11, float m12, float m21, float m22, float dx, float dy) {
        super(m11, m12, m21, m22, dx, dy);
    }
}
