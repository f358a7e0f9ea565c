package com.belvovio.watermark.internal.c.a.i.t.tiling;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MemoryInfo;

/**
 * The memory budget of the tile processing.
 */
public final class ContentOperationVisitor {
    private ContentOperationVisitor() {
    }

    /**
     * The memory limit in bytes that the processing keeps to; 0 when none is set (none is).
     */
    public static long getMemoryLimit() {
        return 0;
    }

    /**
     * Whether the bytes can be allocated: they fit in the memory the runtime can still take, and
     * in the memory limit where one is set.
     */
    public static boolean canAllocate(long bytes) {
        long limit = getMemoryLimit();
        if (limit > 0 && bytes > limit) {
            return false;
        }
        return bytes <= MemoryInfo.getAvailableMemory(true);
    }
}
