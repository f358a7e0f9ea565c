package com.belvovio.watermark.internal.drawing.graphics.imaging.ff.wmf.objects;

import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap;

/** A record that draws a bitmap (MS-WMF 2.3.1.3 META_DIBSTRETCHBLT): the bitmap it holds. */
public class BitmapObject extends com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects.WmfRecord {
    private final WmfBitmap bitmap;

    public BitmapObject(WmfBitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The record of the bitmap; null for none. */
    public static BitmapObject of(WmfBitmap bitmap) {
        return bitmap == null ? null : new BitmapObject(bitmap);
    }

    public WmfBitmap getBitmap() {
        return bitmap;
    }
}
