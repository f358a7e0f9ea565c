package com.belvovio.watermark.internal.drawing.graphics.imaging;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * Takes the encoded pixels of an area: the bytes of its rows in the sink's pixel format, with the
 * area's top-left and bottom-right corners.
 */
public interface ImageSink {
    void write(Rectangle2 area, byte[] data, Point2 start, Point2 end);
}
