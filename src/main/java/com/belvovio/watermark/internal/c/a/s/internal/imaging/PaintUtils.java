package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.convert.BrushConverter;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.drawing.TransformablePaint;

/**
 * The brush a drawing surface fills with for a paint (an image paint gives a texture brush).
 */
public final class PaintUtils {
    private PaintUtils() {
    }

    public static TransformablePaint getBrush(Paint2 paint) {
        return BrushConverter.toBrush(paint);
    }
}
