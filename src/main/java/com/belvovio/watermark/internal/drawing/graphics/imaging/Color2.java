package com.belvovio.watermark.internal.drawing.graphics.imaging;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * A source of an image's pixels by area, and of its raw data where it keeps any.
 */
public interface Color2 {
    boolean isRawDataAvailable();

    RawData getRawData();

    /** Hands the ARGB pixels of the area to the sink. */
    void loadPixels(Rectangle2 area, PixelSink sink);

    void loadRawData(Rectangle2 area, RawData data, ReadContext context);
}
