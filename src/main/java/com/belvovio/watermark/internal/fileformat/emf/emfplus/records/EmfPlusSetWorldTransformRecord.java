/*
 * Carries the replacement world matrix of a set-world-transform record beside the copied header;
 * the matrix is kept by reference and stays null until setMatrix runs.
 */
package com.belvovio.watermark.internal.fileformat.emf.emfplus.records;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/**
 * EmfPlusSetWorldTransform (MS-EMFPLUS 2.3.9.4): the new world transform.
 */
public class EmfPlusSetWorldTransformRecord extends EmfPlusRecord {

    public EmfPlusSetWorldTransformRecord(EmfPlusRecord source) {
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
