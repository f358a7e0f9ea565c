package com.belvovio.watermark.internal.c.a.pd.internal.regions;

import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.AllocationException;

/**
 * Allocates the pixel buffers of regions.
 */
public final class IntBuffers {
    private IntBuffers() {
    }

    /**
     * A buffer of the given number of 32-bit values.
     */
    public static int[] allocate(int count) {
        try {
            return new int[count];
        } catch (OutOfMemoryError ex) {
            throw new AllocationException("Cannot allocate a buffer of " + count + " pixels.");
        }
    }
}
