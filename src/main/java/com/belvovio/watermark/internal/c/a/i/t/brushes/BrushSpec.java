package com.belvovio.watermark.internal.c.a.i.t.brushes;

import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap;

/** A pattern brush of a device-independent bitmap (MS-EMF 2.3.7.4): the bitmap and its colour usage. */
public class BrushSpec {
    private int usage;
    private WmfBitmap bitmap;

    public int getUsage() {
        return usage;
    }

    public void setUsage(int value) {
        usage = value;
    }

    public WmfBitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(WmfBitmap value) {
        bitmap = value;
    }
}
