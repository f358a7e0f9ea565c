package com.belvovio.watermark.internal.c.a.pd.internal.p119;

/**
 * What a page's content is painted through: its path, painting, state and text operations, the
 * context it paints in and the size of the area it paints (getX wide, getY high).
 */
public interface PaintOperations {
    PaintContext getContext();

    float getX();

    float getY();
}
