package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

import com.belvovio.watermark.internal.core.api.imaging.fileformat.emf.emfplus.objects.SerializedObject;

/**
 * An image effect of an EMF+ serializable object (MS-EMFPLUS 2.2.3.11 TintEffect): the hue (-180 to 180) and the amount (-100 to 100) of the tint.
 */
public class EmfPlusTintEffect extends SerializedObject {
    private int hue;
    private int amount;

    public int getHue() {
        return hue;
    }

    public void setHue(int value) {
        hue = value;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int value) {
        amount = value;
    }
}
