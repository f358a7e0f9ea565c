/*
 * Widens a 16-bit integer to 32 bits, keeping its sign: -1 stays -1.
 */
package com.belvovio.watermark.internal.shaded.lib.pd.internal.ms.System;

/**
 * Integer conversions (.NET Convert.ToInt32).
 */
public final class Base64 {
    private Base64() {
    }

    public static int toInt32(short value) {
        return value;
    }
}
