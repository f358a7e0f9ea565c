package com.belvovio.watermark.internal.imaging.core.graphics.system.brushes;

import com.belvovio.watermark.internal.drawing.graphics.ff.emf.EmfObject;
import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap;

/**
 * A pattern brush of a device-independent bitmap as an EMF object (MS-EMF 2.3.7.4
 * EMR_CREATEDIBPATTERNBRUSHPT): the bitmap and its colour usage (0 RGB, 1 palette indices).
 */
public class EmfTextureBrush extends EmfObject {
    private WmfBitmap bitmap;
    private int colorUsage;

    public WmfBitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(WmfBitmap value) {
        bitmap = value;
    }

    public int getColorUsage() {
        return colorUsage;
    }

    public void setColorUsage(int value) {
        colorUsage = value;
    }
}
