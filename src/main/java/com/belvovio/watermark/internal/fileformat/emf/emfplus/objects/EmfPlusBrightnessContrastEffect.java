package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

import com.belvovio.watermark.internal.core.api.imaging.fileformat.emf.emfplus.objects.SerializedObject;

/**
 * An image effect of an EMF+ serializable object (MS-EMFPLUS 2.2.3.2 BrightnessContrastEffect): brightness (-255 to 255) and contrast (-100 to 100).
 */
public class EmfPlusBrightnessContrastEffect extends SerializedObject {
    private int brightnessLevel;
    private int contrastLevel;

    public int getBrightnessLevel() {
        return brightnessLevel;
    }

    public void setBrightnessLevel(int value) {
        brightnessLevel = value;
    }

    public int getContrastLevel() {
        return contrastLevel;
    }

    public void setContrastLevel(int value) {
        contrastLevel = value;
    }
}
