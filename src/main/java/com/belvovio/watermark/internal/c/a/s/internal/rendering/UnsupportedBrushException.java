package com.belvovio.watermark.internal.c.a.s.internal.rendering;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

/**
 * Thrown when a paint cannot be written (a path gradient with an empty outline).
 */
public class UnsupportedBrushException extends NotSupportedException {

    public UnsupportedBrushException(Paint2 paint) {
        super("The brush cannot be written: " + (paint == null ? "null" : paint.getClass().getSimpleName()) + ".");
    }
}
