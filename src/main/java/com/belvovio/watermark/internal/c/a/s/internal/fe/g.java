package com.belvovio.watermark.internal.c.a.s.internal.fe;

/** Int32 formatting. */
public final class g {
    private g() {
    }

    /** The number in the invariant culture (Int32.ToString). */
    public static String if__3(int value) {
        return Integer.toString(value);
    }
}
