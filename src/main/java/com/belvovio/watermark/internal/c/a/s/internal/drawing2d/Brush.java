package com.belvovio.watermark.internal.c.a.s.internal.drawing2d;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen;

/**
 * A paint that also outlines what it fills, with a pen of its own.
 */
public interface Brush {

    Pen getPen();
}
