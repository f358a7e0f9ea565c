package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.tiff;

/**
 * The settings of a TIFF data reader.
 */
public class ReaderOptions {
    private long defaultMemoryAllocationLimit;

    /** The most bytes a reader may allocate at once; 0 sets no limit. */
    public long getDefaultMemoryAllocationLimit() {
        return defaultMemoryAllocationLimit;
    }

    public void setDefaultMemoryAllocationLimit(long value) {
        defaultMemoryAllocationLimit = value;
    }
}
