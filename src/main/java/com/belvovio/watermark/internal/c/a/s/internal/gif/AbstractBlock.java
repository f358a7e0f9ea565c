package com.belvovio.watermark.internal.c.a.s.internal.gif;

/**
 * Abstract GIF block.
 */
public abstract class AbstractBlock implements GifBlock {
    /**
     * Skipped flag, changed only through setSkipped.
     */
    private boolean skipped;

    /**
     * Sets the skipped flag.
     *
     * @param value The value.
     */
    public void setSkipped(boolean value) {
        skipped = value;
    }
}
