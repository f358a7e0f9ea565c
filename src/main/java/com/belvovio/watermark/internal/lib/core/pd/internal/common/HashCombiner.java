package com.belvovio.watermark.internal.lib.core.pd.internal.common;

/**
 * Combines hash codes so that the order of the parts counts.
 */
public final class HashCombiner {

    private HashCombiner() {
    }

    public static int combine(int first, int second) {
        return 31 * (31 * 17 + first) + second;
    }
}
