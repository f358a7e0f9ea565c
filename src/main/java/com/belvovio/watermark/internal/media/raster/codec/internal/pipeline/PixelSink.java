package com.belvovio.watermark.internal.media.raster.codec.internal.pipeline;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;

/**
 * Takes the decoded ARGB pixels of a region, row by row: the region, the pixels, the region's
 * top-left corner and its right-bottom corner (exclusive).
 */
public interface PixelSink {
    void writePixels(ColorModel2 region, int[] pixels, Point2 origin, Point2 end);

    /**
     * The pixels of the region (count of them, row after row) placed at the origin, as
     * writePixels with the region's right-bottom corner from that origin.
     */
    default void writeRow(ColorModel2 region, int[] pixels, int count, Point2 origin) {
        writePixels(region, pixels, origin, new Point2(origin.getX() + region.getWidth(), origin.getY() + region.getHeight()));
    }

    /** The pixels of the region, as writePixels. */
    default void accept(ColorModel2 region, int[] pixels, Point2 origin, Point2 end) {
        writePixels(region, pixels, origin, end);
    }
}
