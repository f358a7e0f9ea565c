package com.belvovio.watermark.internal.core.api.imaging.impl.memory;

/** A pixel sink that needs memory of its own beside a decoder's: how much, for a byte count. */
public interface MemoryLimitAdjuster {
    long adjust(long byteCount);
}
