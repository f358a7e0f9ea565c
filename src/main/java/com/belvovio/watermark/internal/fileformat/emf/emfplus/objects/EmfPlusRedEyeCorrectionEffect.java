package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

import com.belvovio.watermark.internal.core.api.imaging.fileformat.emf.emfplus.objects.SerializedObject;

/**
 * An image effect of an EMF+ serializable object (MS-EMFPLUS 2.2.3.9 RedEyeCorrectionEffect): the areas to correct, each an RectL (left, top, right, bottom).
 */
public class EmfPlusRedEyeCorrectionEffect extends SerializedObject {
    private int numberOfAreas;
    private int[] areas;

    public int getNumberOfAreas() {
        return numberOfAreas;
    }

    public void setNumberOfAreas(int value) {
        numberOfAreas = value;
    }

    public int[] getAreas() {
        return areas;
    }

    public void setAreas(int[] value) {
        areas = value;
    }
}
