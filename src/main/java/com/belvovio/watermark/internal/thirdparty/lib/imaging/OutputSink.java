package com.belvovio.watermark.internal.thirdparty.lib.imaging;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Takes decoded pixels, one region at a time.
 */
public interface OutputSink {
    /**
     * Takes the pixels of a region.
     *
     * @param region The region of the image the pixels cover.
     * @param pixels The pixels, row after row with no padding, each pixel's channels side by side.
     * @param start  The region's top-left point.
     * @param end    The point just past the region's bottom-right corner (its right and bottom).
     */
    void write(Rectangle2 region, byte[] pixels, Point2 start, Point2 end);
}
