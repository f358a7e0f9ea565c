package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

import com.belvovio.watermark.internal.core.api.imaging.fileformat.emf.emfplus.objects.SerializedObject;

/**
 * An image effect of an EMF+ serializable object (MS-EMFPLUS 2.2.3.7 HueSaturationLightnessEffect): the hue (-180 to 180), saturation and lightness (-100 to 100) changes.
 */
public class EmfPlusHueSaturationLightnessEffect extends SerializedObject {
    private int hueLevel;
    private int saturationLevel;
    private int lightnessLevel;

    public int getHueLevel() {
        return hueLevel;
    }

    public void setHueLevel(int value) {
        hueLevel = value;
    }

    public int getSaturationLevel() {
        return saturationLevel;
    }

    public void setSaturationLevel(int value) {
        saturationLevel = value;
    }

    public int getLightnessLevel() {
        return lightnessLevel;
    }

    public void setLightnessLevel(int value) {
        lightnessLevel = value;
    }
}
