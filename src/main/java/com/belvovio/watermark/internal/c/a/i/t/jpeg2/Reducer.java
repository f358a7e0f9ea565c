package com.belvovio.watermark.internal.c.a.i.t.jpeg2;

/**
 * Reduces one 2x2 block of a component's samples in place to the component's sampling factors
 * (ITU T.81 A.1.1: a component sampled at half the largest factor holds one sample for two).
 */
interface Reducer {
    /**
     * @param data   The samples, in rows of the scan's width.
     * @param vOff   The column of the block's top-left sample.
     * @param offset The row of the block's top-left sample.
     */
    void reduce(short[] data, int vOff, int offset);
}
