package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

import com.belvovio.watermark.internal.core.api.imaging.fileformat.emf.emfplus.objects.SerializedObject;

/**
 * An image effect of an EMF+ serializable object (MS-EMFPLUS 2.2.3.6 ColorMatrixEffect): the 5 x 5 colour matrix, row by row.
 */
public class EmfPlusColorMatrixEffect extends SerializedObject {
    private float[] matrix;

    public float[] getMatrix() {
        return matrix;
    }

    public void setMatrix(float[] value) {
        matrix = value;
    }
}
