package com.belvovio.watermark.internal.diagram.connector;

/**
 * Number helpers of the Visio geometry conversion, under the name its callers use.
 */
final class NumberUtils {
    private NumberUtils() {
    }

    /**
     * Rounds to the given number of fractional digits (see MathUtils.round).
     */
    static double round(double value, int digits) {
        return MathUtils.round(value, digits);
    }
}
