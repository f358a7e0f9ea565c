package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

import com.belvovio.watermark.internal.core.api.imaging.fileformat.emf.emfplus.objects.SerializedObject;

/**
 * An image effect of an EMF+ serializable object (MS-EMFPLUS 2.2.3.10 SharpenEffect): the radius in pixels and the amount (0 to 100).
 */
public class EmfPlusSharpenEffect extends SerializedObject {
    private float radius;
    private float amount;

    public float getRadius() {
        return radius;
    }

    public void setRadius(float value) {
        radius = value;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float value) {
        amount = value;
    }
}
