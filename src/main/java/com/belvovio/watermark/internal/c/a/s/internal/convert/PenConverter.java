package com.belvovio.watermark.internal.c.a.s.internal.convert;

import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;

/**
 * Makes the pen a drawing surface strokes with from the pen of the appearance tree: its paint,
 * width, joins, caps, miter limit and dashes.
 */
public final class PenConverter {
    private PenConverter() {
    }

    public static Pen toPen(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen pen) {
        Pen result = new Pen(BrushConverter.toBrush(pen.getBrush()), pen.getWidth());
        result.setLineJoin(pen.getLineJoin());
        result.setStartCap(pen.getStartCap());
        result.setEndCap(pen.getEndCap());
        result.setMiterLimit(pen.getMiterLimit());
        if (pen.getDashStyleValue() == 5 && pen.getDashPattern() != null && pen.getDashPattern().length > 0) {
            result.setDashPattern(pen.getDashPattern());
        } else {
            result.setDashStyle(pen.getDashStyleValue());
        }
        return result;
    }
}
