package com.belvovio.watermark.internal.util;

/**
 * Helpers for Boolean values.
 */
public final class BooleanUtils {
    private BooleanUtils() {
    }

    /**
     * The hash code of a Boolean as .NET gives it: 1 for true, 0 for false.
     */
    public static int hashBoolean(boolean value) {
        return value ? 1 : 0;
    }
}
