package com.belvovio.watermark.internal.c.a.s.internal.fe;

/** The checks of a real value (.NET System.Single) the binary slide format's readers use. */
public final class a {
    private a() {
    }

    /** Whether the value is not a number, as an angle or rotation not set is (Single.IsNaN). */
    public static boolean for_(float value) {
        return Float.isNaN(value);
    }
}
