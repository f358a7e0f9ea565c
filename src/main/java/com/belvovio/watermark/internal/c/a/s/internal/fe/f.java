package com.belvovio.watermark.internal.c.a.s.internal.fe;

/** Int16 formatting. */
public final class f {
    private f() {
    }

    /** The number in the invariant culture (Int16.ToString). */
    public static String if__2(Short value) {
        return Short.toString(value);
    }
}
