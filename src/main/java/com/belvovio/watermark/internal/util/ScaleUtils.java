package com.belvovio.watermark.internal.util;

/** Device units and points. */
final class ScaleUtils {
    private ScaleUtils() {
    }

    /** Pixels at 96 to the inch in points (72 to the inch). */
    static float toDevicePoints(float pixels) {
        return pixels * 72f / 96f;
    }
}
