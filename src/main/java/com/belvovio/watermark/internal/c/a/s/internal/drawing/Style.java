package com.belvovio.watermark.internal.c.a.s.internal.drawing;

/**
 * Held by reference by the layout groups; the EMF+ readers fill it.
 */
public class Style {
    // The six elements of an EMF+ transform matrix (MS-EMFPLUS 2.2.2.47 EmfPlusTransformMatrix).
    private float[] matrix;

    public final float[] getMatrix() {
        return this.matrix;
    }

    public final void setMatrix(float[] value) {
        this.matrix = value;
    }

    /** The matrix elements of MS-EMFPLUS 2.2.2.47 EmfPlusTransformMatrix: M11, M12, M21, M22, Dx, Dy. */
    public final float getM11() {
        return matrix[0];
    }

    public final float getM12() {
        return matrix[1];
    }

    public final float getM21() {
        return matrix[2];
    }

    public final float getM22() {
        return matrix[3];
    }

    public final float getOffsetX() {
        return matrix[4];
    }

    public final float getOffsetY() {
        return matrix[5];
    }
}
