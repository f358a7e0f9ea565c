package com.belvovio.watermark.internal.c.a.pd.internal.bitmap2;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.AttributeIndex;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Told of a pixel buffer of a region before a rasterizer writes into it.
 */
public interface MimeMessage {
    /** Before the 32-bit pixels (ARGB values or palette indexes) of the region are written. */
    void prepare(Rectangle2 region, int[] pixels);

    /** Before the packed pixel bytes of the region, laid out as the attributes say, are written. */
    void prepare(byte[] pixels, Rectangle2 region, AttributeIndex attributes);
}
