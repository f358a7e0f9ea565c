package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

/**
 * Takes the raw data of an image block as it is loaded: the block's rectangle, its bytes in the
 * layout of the requested raw data settings, its top-left point and its right-bottom point; with
 * a format, the bytes are in that format. Implementers fill one of the two names of each; each
 * hands on to the other.
 */
public interface BreakType {
    default void process(Rectangle2 rectangle, byte[] data, Point2 start, Point2 end) {
        processRawData(rectangle, data, start, end);
    }

    default void processRawData(Rectangle2 rectangle, byte[] data, Point2 start, Point2 end) {
        process(rectangle, data, start, end);
    }

    default void processWithFormat(Rectangle2 rectangle, byte[] data, Point2 start, Point2 end, BulletFormat format) {
        processRawDataWithFormat(rectangle, data, start, end, format);
    }

    default void processRawDataWithFormat(Rectangle2 rectangle, byte[] data, Point2 start, Point2 end, BulletFormat format) {
        processWithFormat(rectangle, data, start, end, format);
    }
}
