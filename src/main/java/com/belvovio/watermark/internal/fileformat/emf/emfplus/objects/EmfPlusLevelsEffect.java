package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

import com.belvovio.watermark.internal.core.api.imaging.fileformat.emf.emfplus.objects.SerializedObject;

/**
 * An image effect of an EMF+ serializable object (MS-EMFPLUS 2.2.3.8 LevelsEffect): the highlight and shadow percentages (0 to 100) and the midtone change (-100 to 100).
 */
public class EmfPlusLevelsEffect extends SerializedObject {
    private int highlight;
    private int midTone;
    private int shadow;

    public int getHighlight() {
        return highlight;
    }

    public void setHighlight(int value) {
        highlight = value;
    }

    public int getMidTone() {
        return midTone;
    }

    public void setMidTone(int value) {
        midTone = value;
    }

    public int getShadow() {
        return shadow;
    }

    public void setShadow(int value) {
        shadow = value;
    }
}
