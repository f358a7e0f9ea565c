package com.belvovio.watermark.internal.util;

/** A size packed in a long: the float bits of the width in the low 32 bits, of the height in the high. */
public final class PackedSize {
    private PackedSize() {
    }

    public static long pack(float width, float height) {
        return PackedPoint.pack(width, height);
    }

    public static float getWidth(long size) {
        return Float.intBitsToFloat((int) size);
    }

    public static float getHeight(long size) {
        return Float.intBitsToFloat((int) (size >>> 32));
    }
}
