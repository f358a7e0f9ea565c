package com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.brushes;

/**
 * The transform a paint is drawn through: the matrix [a b c d e f] that maps (x, y) to
 * (a x + c y + e, b x + d y + f) (SVG 1.1, 7.4).
 */
public class FilterTransform {
    private final float[] elements;

    public FilterTransform(float a, float b, float c, float d, float e, float f) {
        this.elements = new float[]{a, b, c, d, e, f};
    }

    /** The matrix as the JDK's transform (m00 a, m10 b, m01 c, m11 d, m02 e, m12 f). */
    public java.awt.geom.AffineTransform toAffineTransform() {
        return new java.awt.geom.AffineTransform(elements[0], elements[1], elements[2], elements[3], elements[4], elements[5]);
    }
}
