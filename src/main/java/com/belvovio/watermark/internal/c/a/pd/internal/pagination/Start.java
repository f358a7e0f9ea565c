package com.belvovio.watermark.internal.c.a.pd.internal.pagination;

/**
 * A sequence of block-level layout items broken into parts as one (its items from index width on:
 * those before it are passed over).
 */
public class Start extends ItemSequence {
    /** The number of items at the start that the breaking passes over. */
    public int width;
}
