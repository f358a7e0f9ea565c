package com.belvovio.watermark.internal.core.api.imaging;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;

/** Takes the samples of an area of an image (one byte a sample, the channels of a pixel together). */
public interface PixelWriter {
    void writePixels(Rectangle2 rect, byte[] source, Point2 start, Point2 end);

    /** The same, through the mask of the options. */
    void writePixelsMasked(Rectangle2 rect, byte[] source, Point2 start, Point2 end, RenderContext options);
}
