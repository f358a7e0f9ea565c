package com.belvovio.watermark.internal.diagram.connector.shared.rendering;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/**
 * The affine transform of a drawing element: x' = m11*x + m21*y + dx, y' = m12*x + m22*y + dy.
 */
public class TransformMatrix extends Matrix {
    public TransformMatrix() {
    }

    public TransformMatrix(float m11, float m12, float m21, float m22, float dx, float dy) {
        super(m11, m12, m21, m22, dx, dy);
    }
}
