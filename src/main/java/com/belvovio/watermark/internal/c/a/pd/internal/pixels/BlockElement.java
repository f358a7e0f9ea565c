package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

/**
 * Takes the 32-bit ARGB pixels of an image block as they are loaded: the block's rectangle, its
 * pixels row by row, its top-left point and its right-bottom point. Implementers fill one of the
 * two names; each hands on to the other.
 */
public interface BlockElement {
    default void process(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end) {
        processPixels(rectangle, pixels, start, end);
    }

    default void processPixels(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end) {
        process(rectangle, pixels, start, end);
    }
}
