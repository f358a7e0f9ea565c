package com.belvovio.watermark.internal.c.a.s.internal.support;

import com.belvovio.watermark.internal.exceptions.OverflowException;
import com.belvovio.watermark.internal.util.NumberHelper;

/**
 * Helpers for unsigned 32-bit values as .NET UInt32 has them (held in a long).
 */
public final class UIntHelper {

    private UIntHelper() {
    }

    /** UInt32.Parse(text, styles, provider): the value 0..4294967295; the provider is taken as the invariant one. */
    public static long parse(String value, int styles, IFormatProvider provider) {
        long result = NumberHelper.parseLong(value, styles);
        if (result < 0 || result > 0xFFFFFFFFL) {
            throw new OverflowException("Value was either too large or too small for a UInt32.");
        }
        return result;
    }
}
