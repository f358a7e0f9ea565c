package com.belvovio.watermark.internal.c.a.pd.internal.colornames;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * An operation on one block of a rectangle that is processed block by block.
 */
public interface RectangleAction {
    void invoke(Rectangle2 clippedRect);
}
