package com.belvovio.watermark.internal.core.api.imaging.impl.system;

/** Numbers as text for messages, in the invariant culture. */
public final class Numbers {
    private Numbers() {
    }

    public static String format(int value) {
        return Integer.toString(value);
    }
}
