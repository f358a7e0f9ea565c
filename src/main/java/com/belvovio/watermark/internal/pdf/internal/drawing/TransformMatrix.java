package com.belvovio.watermark.internal.pdf.internal.drawing;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;

/**
 * A 3 x 2 affine matrix of the .NET System.Drawing.Drawing2D.Matrix form (elements m11, m12,
 * m21, m22, dx, dy; the a..f of ISO 32000-1, 8.3.3), applied to row vectors:
 * x' = x m11 + y m21 + dx, y' = x m12 + y m22 + dy.
 */
public class TransformMatrix {
    private final float[] elements;

    public TransformMatrix(float m11, float m12, float m21, float m22, float dx, float dy) {
        elements = new float[]{m11, m12, m21, m22, dx, dy};
    }

    /**
     * The six elements, in the order m11, m12, m21, m22, dx, dy (a copy).
     */
    public float[] getElements() {
        return elements.clone();
    }

    public TransformMatrix copy() {
        return new TransformMatrix(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]);
    }

    /**
     * Prepends the matrix, as the .NET Multiply does by default and the cm operator does
     * (8.4.4): the matrix given applies first, this one after.
     */
    public void multiply(TransformMatrix matrix) {
        float[] n = matrix.elements;
        float[] m = elements.clone();
        elements[0] = n[0] * m[0] + n[1] * m[2];
        elements[1] = n[0] * m[1] + n[1] * m[3];
        elements[2] = n[2] * m[0] + n[3] * m[2];
        elements[3] = n[2] * m[1] + n[3] * m[3];
        elements[4] = n[4] * m[0] + n[5] * m[2] + m[4];
        elements[5] = n[4] * m[1] + n[5] * m[3] + m[5];
    }

    /** Whether the matrix is the identity, which leaves every point where it is. */
    public boolean isIdentity() {
        return elements[0] == 1 && elements[1] == 0 && elements[2] == 0 && elements[3] == 1
                && elements[4] == 0 && elements[5] == 0;
    }

    /** Whether the matrix has an inverse: its determinant m11 m22 - m12 m21 is not 0. */
    public boolean isInvertible() {
        return elements[0] * elements[3] - elements[1] * elements[2] != 0;
    }

    /** Replaces the matrix by its inverse, in place; a matrix without one is left as it is. */
    public void invert() {
        float[] m = elements.clone();
        float det = m[0] * m[3] - m[1] * m[2];
        if (det == 0) {
            return;
        }
        elements[0] = m[3] / det;
        elements[1] = -m[1] / det;
        elements[2] = -m[2] / det;
        elements[3] = m[0] / det;
        elements[4] = (m[2] * m[5] - m[3] * m[4]) / det;
        elements[5] = (m[1] * m[4] - m[0] * m[5]) / det;
    }

    /**
     * Transforms each point in place.
     */
    public void transformPoints(PageSize[] points) {
        for (PageSize point : points) {
            float x = point.getX();
            float y = point.getY();
            point.setX(x * elements[0] + y * elements[2] + elements[4]);
            point.setY(x * elements[1] + y * elements[3] + elements[5]);
        }
    }
}
