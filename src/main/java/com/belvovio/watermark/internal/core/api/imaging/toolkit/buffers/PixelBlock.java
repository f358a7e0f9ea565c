/*
 * Holds the ARGB pixels of one rectangle, width to a row; the array is sized width times height,
 * so a block made through BlockFactory.allocate stays within its MAX_PIXELS limit.
 */
package com.belvovio.watermark.internal.core.api.imaging.toolkit.buffers;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.IntSize;

/**
 * A block of ARGB pixels for a rectangle, its width to a row.
 */
public class PixelBlock {
    private final Rectangle2 bounds;

    private final int[] pixels;

    public PixelBlock(Rectangle2 bounds) {
        this.bounds = bounds.copy();
        this.pixels = new int[bounds.getWidth() * bounds.getHeight()];
    }

    protected Rectangle2 getBlockBounds() {
        return this.bounds;
    }

    public IntSize getSize() {
        return this.bounds.getSize();
    }

    public int[] getPixels() {
        return this.pixels;
    }
}
