/*
 * Holds the matrix of a multiply-world-transform record next to the header copied from the generic
 * record; the matrix is null until setMatrix is called, and is kept by reference.
 */
package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/**
 * EmfPlusMultiplyWorldTransform (MS-EMFPLUS 2.3.9.3): the matrix to multiply by.
 */
public class EmfPlusMultiplyWorldTransformRecord extends EmfPlusRecord {

    public EmfPlusMultiplyWorldTransformRecord(EmfPlusRecord source) {
        super(source);
    }

    private Matrix matrix;

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix value) {
        matrix = value;
    }
}
