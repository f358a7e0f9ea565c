package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.helpers;

/**
 * Sizes of TIFF reading.
 */
public final class TiffHelper {
    private TiffHelper() {
    }

    /**
     * How many times the limit the amount asked for is, rounded up: 0 when there is no limit (0 or
     * less), 1 when the amount fits.
     */
    public static long calculateExcess(long required, long limit) {
        if (limit <= 0) {
            return 0;
        }
        return (required + limit - 1) / limit;
    }
}
