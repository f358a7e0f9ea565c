package com.belvovio.watermark.internal.drawing.graphics.imaging.core.numeric;

/**
 * An unsigned 32-bit integer value (.NET uint): the 32 bits of an int read as 0 to 4294967295.
 */
public final class UnsignedInt {
    private final int bits;

    private UnsignedInt(int bits) {
        this.bits = bits;
    }

    /**
     * Gets the unsigned value with the bits of the int (-1 gives 4294967295).
     */
    public static UnsignedInt fromInt(int value) {
        return new UnsignedInt(value);
    }

    public UnsignedInt cloneValue() {
        return new UnsignedInt(bits);
    }

    public static long toLong(UnsignedInt value) {
        return value.bits & 0xFFFFFFFFL;
    }
}
