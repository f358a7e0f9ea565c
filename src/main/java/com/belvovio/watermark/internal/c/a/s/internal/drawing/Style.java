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
}
