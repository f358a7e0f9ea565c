package com.belvovio.watermark.internal.core.api.system.internal.mapview;

/** Rounds a table capacity up. */
public final class CapacityRounder {
    private CapacityRounder() {
    }

    /** The smallest power of two not below value (1 for values below 1). */
    public static int nextPowerOfTwo(int value) {
        if (value <= 1) {
            return 1;
        }
        int p = Integer.highestOneBit(value - 1) << 1;
        return p > 0 ? p : Integer.MAX_VALUE;
    }
}
