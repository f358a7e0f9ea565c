package com.belvovio.watermark.internal.c.a.s.internal.bezier;

/**
 * The fill of a line or shape (DrawingML a:noFill, a:solidFill, a:gradFill, a:pattFill).
 */
public abstract class FillFormat {
    /**
     * A copy of this fill, which later changes to this fill do not reach.
     */
    public abstract FillFormat copy();
}
