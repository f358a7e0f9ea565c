package com.belvovio.watermark.internal.util;

/**
 * The two flags a stack of states holds, and the test of one.
 */
public final class BooleanFlag {
    public static final Boolean TRUE = Boolean.TRUE;
    public static final Boolean FALSE = Boolean.FALSE;

    private BooleanFlag() {
    }

    public static boolean isTrue(Object value) {
        return Boolean.TRUE.equals(value);
    }
}
