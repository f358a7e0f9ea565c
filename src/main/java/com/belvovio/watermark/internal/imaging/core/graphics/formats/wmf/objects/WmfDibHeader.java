package com.belvovio.watermark.internal.imaging.core.graphics.formats.wmf.objects;

import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmapInfoHeader;

/**
 * The header of a device-independent bitmap (MS-WMF 2.2.2.3 BitmapInfoHeader) with the
 * resolution fields: the horizontal and vertical pixels a metre.
 */
public class WmfDibHeader extends WmfBitmapInfoHeader {
    private int xPelsPerMeter;
    private int yPelsPerMeter;

    public int getXPelsPerMeter() {
        return xPelsPerMeter;
    }

    public void setXPelsPerMeter(int value) {
        xPelsPerMeter = value;
    }

    public int getYPelsPerMeter() {
        return yPelsPerMeter;
    }

    public void setYPelsPerMeter(int value) {
        yPelsPerMeter = value;
    }
}
