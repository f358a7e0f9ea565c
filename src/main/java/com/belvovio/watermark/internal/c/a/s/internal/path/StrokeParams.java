package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;

/**
 * What a stroke is outlined with: the pen.
 */
public class StrokeParams {
    private final Pen pen;

    public StrokeParams(Pen pen) {
        this.pen = pen;
    }

    public Pen getPen() {
        return pen;
    }
}
