package com.belvovio.watermark.internal.drawing.graphics.imaging;

import com.belvovio.watermark.internal.drawing.graphics.Matrix2;

/**
 * The clip a recording context hands its renderer with each drawing: the clip path's state and
 * the matrix the clip is drawn through (none: the identity).
 */
public class ClipState extends com.belvovio.watermark.internal.core.drawing.graphics.LayoutState {
    private Matrix2 clipRegion;

    public Matrix2 getClipRegion() {
        return clipRegion;
    }

    /** Sets the matrix the clip is drawn through. */
    public void setClipRegion(Matrix2 value) {
        clipRegion = value;
    }

    /** A copy, so the copy can take another matrix. */
    public ClipState copy() {
        ClipState copy = new ClipState();
        copy.clipRegion = clipRegion;
        return copy;
    }
}
