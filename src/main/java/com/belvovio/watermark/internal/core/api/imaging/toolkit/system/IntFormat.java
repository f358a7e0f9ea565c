package com.belvovio.watermark.internal.core.api.imaging.toolkit.system;

/**
 * Integer text in the invariant format.
 */
public final class IntFormat {
    private IntFormat() {
    }

    /** The decimal text of the value. */
    public static String toText(int value) {
        return Integer.toString(value);
    }
}
