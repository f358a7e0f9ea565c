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

    /** The value as text, as toText gives it. */
    public static String format(int value) {
        return toText(value);
    }
}
