package com.belvovio.watermark.internal.c.a.pd.internal.imaging;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.AttributeIndex;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BreakType;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * A decoder's pixels and raw data, as an image reads them.
 */
public interface RasterSource {
    /**
     * The layout of the decoder's raw data.
     */
    AttributeIndex createDescriptor();

    boolean isRawDataAvailable();

    /**
     * Reads the raw data of the rectangle in the requested layout, tile by tile, into the callback.
     */
    void readRawPixels(Rectangle2 rect, AttributeIndex descriptor, BreakType callback);

    /**
     * Reads the 32-bit ARGB pixels of the rectangle, tile by tile, into the target.
     */
    void readIntPixels(Rectangle2 rect, BlockElement target);
}
