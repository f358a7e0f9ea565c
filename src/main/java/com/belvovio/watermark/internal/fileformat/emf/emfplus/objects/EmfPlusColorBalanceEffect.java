package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

import com.belvovio.watermark.internal.core.api.imaging.fileformat.emf.emfplus.objects.SerializedObject;

/**
 * An image effect of an EMF+ serializable object (MS-EMFPLUS 2.2.3.3 ColorBalanceEffect): the cyan-red, magenta-green and yellow-blue adjustments (-100 to 100).
 */
public class EmfPlusColorBalanceEffect extends SerializedObject {
    private int cyanRed;
    private int magentaGreen;
    private int yellowBlue;

    public int getCyanRed() {
        return cyanRed;
    }

    public void setCyanRed(int value) {
        cyanRed = value;
    }

    public int getMagentaGreen() {
        return magentaGreen;
    }

    public void setMagentaGreen(int value) {
        magentaGreen = value;
    }

    public int getYellowBlue() {
        return yellowBlue;
    }

    public void setYellowBlue(int value) {
        yellowBlue = value;
    }
}
