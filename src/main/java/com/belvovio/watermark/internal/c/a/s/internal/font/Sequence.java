package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * A run of items of known length that a {@link SequenceCursor} steps through.
 */
interface Sequence {
    long getLength();
}
