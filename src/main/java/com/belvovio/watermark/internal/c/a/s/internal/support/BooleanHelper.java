package com.belvovio.watermark.internal.c.a.s.internal.support;

/**
 * .NET Boolean helpers.
 */
public final class BooleanHelper {

    private BooleanHelper() {
    }

    /**
     * The hash code .NET gives a boolean: 1 for true, 0 for false.
     */
    public static int hashBoolean(boolean value) {
        return value ? 1 : 0;
    }
}
