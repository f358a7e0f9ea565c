package com.belvovio.watermark.internal.c.a.s.internal.imaging;

/**
 * A block whose data is read when it is first needed.
 */
public interface CompletableBlock {
    /** Whether all the block's data is read. */
    boolean isComplete();

    /** Drops what was read, so that it is read again when needed. */
    void reset();
}
