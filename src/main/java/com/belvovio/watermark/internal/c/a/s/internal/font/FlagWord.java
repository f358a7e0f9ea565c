/*
 * Wraps an int of flag bits, reporting whether the bits worth 8 and 16 are set after a TypeUtils
 * conversion, and returning the converted value shifted right by eight as a byte.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

public class FlagWord {
    private int flags;

    public FlagWord(int flags) {
        this.flags = flags;
    }

    public final boolean hasFlag8() {
        return (TypeUtils.convert(Integer.valueOf(flags), 8) & TypeUtils.convert(Integer.valueOf(8), 8)) != 0;
    }

    public final boolean hasFlag16() {
        return (TypeUtils.convert(Integer.valueOf(flags), 8) & TypeUtils.convert(Integer.valueOf(16), 8)) != 0;
    }

    public final byte getHighByte() {
        return (byte) (TypeUtils.castToInt(flags, 8) >> 8);
    }
}
