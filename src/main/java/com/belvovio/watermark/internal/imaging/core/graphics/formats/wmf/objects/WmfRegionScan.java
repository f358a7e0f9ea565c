package com.belvovio.watermark.internal.imaging.core.graphics.formats.wmf.objects;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 * A scan of a WMF region (MS-WMF 2.2.2.17 Scan): the band from Top to Bottom and its scan lines,
 * each a pair of values.
 */
public class WmfRegionScan {
    private int top;
    private int bottom;
    private PointF[] scanLines;

    public int getTop() {
        return top;
    }

    public void setTop(int value) {
        top = value;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int value) {
        bottom = value;
    }

    public PointF[] getScanLines() {
        return scanLines;
    }

    public void setScanLines(PointF[] value) {
        scanLines = value;
    }
}
