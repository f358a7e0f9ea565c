/*
 * Holds a pair of matrices and copies them on every get and set, so the caller and the holder
 * never share an instance. A null argument to either setter fails at copy().
 */
package com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

public class ColorMatrixPair extends WmfObject {
    private Matrix firstMatrix = new Matrix();
    private Matrix secondMatrix = new Matrix();

    public Matrix getFirstMatrix() {
        return this.firstMatrix.copy();
    }

    public void setFirstMatrix(Matrix value) {
        this.firstMatrix = value.copy();
    }

    public Matrix getSecondMatrix() {
        return this.secondMatrix.copy();
    }

    public void setSecondMatrix(Matrix value) {
        this.secondMatrix = value.copy();
    }
}
