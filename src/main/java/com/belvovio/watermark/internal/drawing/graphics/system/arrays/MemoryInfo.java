package com.belvovio.watermark.internal.drawing.graphics.system.arrays;

/**
 * Heap sizes of the running virtual machine, in bytes. With includeGrowth the heap is counted up
 * to the most it may grow to (Runtime.maxMemory), else only as far as it is reserved now
 * (Runtime.totalMemory).
 */
public final class MemoryInfo {
    private MemoryInfo() {
    }

    public static long getTotalMemory(boolean includeGrowth) {
        Runtime runtime = Runtime.getRuntime();
        return includeGrowth ? runtime.maxMemory() : runtime.totalMemory();
    }

    /**
     * The part of getTotalMemory that is not in use.
     */
    public static long getAvailableMemory(boolean includeGrowth) {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        return getTotalMemory(includeGrowth) - used;
    }
}
