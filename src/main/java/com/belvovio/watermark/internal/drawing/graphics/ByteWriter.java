package com.belvovio.watermark.internal.drawing.graphics;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.IntPoint;

/**
 * Takes the raw pixel bytes of an area in the format its reader was asked for.
 */
public interface ByteWriter {
    void write(Rectangle2 area, byte[] data, IntPoint start, IntPoint end);
}
