package com.belvovio.watermark.internal.c.a.pd.internal.processing;

/**
 * The limits of the buffers an image is decoded with: the most elements a buffer may hold, 0 or
 * less for no limit. No limit is set.
 */
public final class MemoryLimits {
    private static final Integer MAX_BUFFER_LENGTH = Integer.valueOf(0);

    private MemoryLimits() {
    }

    public static Integer getMaxBufferLength() {
        return MAX_BUFFER_LENGTH;
    }
}
