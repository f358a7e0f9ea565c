package com.belvovio.watermark.internal.thirdparty.graphics.imaging.engine.brushes;

import com.belvovio.watermark.internal.thirdparty.graphics.imaging.fileformats.wmf.objects.WmfBitmap;

/**
 * A brush that fills with a bitmap (MS-WMF 2.2.1.1 Brush, BS_PATTERN): its style and bitmap.
 */
public class PatternBrush {
    private int brushStyle;
    private WmfBitmap bitmap;

    public int getBrushStyle() {
        return brushStyle;
    }

    public void setBrushStyle(int value) {
        brushStyle = value;
    }

    public WmfBitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(WmfBitmap value) {
        bitmap = value;
    }
}
