package com.belvovio.watermark.internal.c.a.i.t.jpeg;

/**
 * Integer helpers of the JPEG code: rounded right shifts and divisions that round up.
 */
public final class BitMath {
    private BitMath() {
    }

    /**
     * Shifts right by bits, rounding to nearest: (value + 2^(bits-1)) >> bits.
     */
    public static int descale(int value, int bits) {
        return (value + (1 << (bits - 1))) >> bits;
    }

    /**
     * Arithmetic shift: the sign is kept.
     */
    public static int shiftRight(int value, int bits) {
        return value >> bits;
    }

    /**
     * value / divisor rounded up, for a non-negative value and a positive divisor.
     */
    public static int ceilDiv(int value, int divisor) {
        return (value + divisor - 1) / divisor;
    }

    public static int divideRoundUp(int value, int divisor) {
        return ceilDiv(value, divisor);
    }

    /**
     * The smallest multiple of multiple that is not below value.
     */
    public static int roundUpToMultiple(int value, int multiple) {
        return ceilDiv(value, multiple) * multiple;
    }

    /** The value rounded up to a multiple of the alignment (a block size). */
    public static int alignUp(int value, int alignment) {
        return alignment <= 0 ? value : (value + alignment - 1) / alignment * alignment;
    }
}
