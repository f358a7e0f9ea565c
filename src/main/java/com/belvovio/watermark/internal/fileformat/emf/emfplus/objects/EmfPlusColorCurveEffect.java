package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

import com.belvovio.watermark.internal.core.api.imaging.fileformat.emf.emfplus.objects.SerializedObject;

/**
 * An image effect of an EMF+ serializable object (MS-EMFPLUS 2.2.3.4 ColorCurveEffect): the curve adjustment (2.1.1.7), the curve channel (2.1.1.8) and the adjustment intensity.
 */
public class EmfPlusColorCurveEffect extends SerializedObject {
    private int curveAdjustment;
    private int curveChannel;
    private int adjustmentIntensity;

    public int getCurveAdjustment() {
        return curveAdjustment;
    }

    public void setCurveAdjustment(int value) {
        curveAdjustment = value;
    }

    public int getCurveChannel() {
        return curveChannel;
    }

    public void setCurveChannel(int value) {
        curveChannel = value;
    }

    public int getAdjustmentIntensity() {
        return adjustmentIntensity;
    }

    public void setAdjustmentIntensity(int value) {
        adjustmentIntensity = value;
    }
}
