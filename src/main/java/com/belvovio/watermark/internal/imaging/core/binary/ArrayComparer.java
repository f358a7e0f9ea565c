package com.belvovio.watermark.internal.imaging.core.binary;

/** Compares byte arrays element by element. */
public final class ArrayComparer {
    private ArrayComparer() {
    }

    /** True where both are null, or both have the same length and bytes. */
    public static boolean arraysEqual(byte[] a, byte[] b) {
        return java.util.Arrays.equals(a, b);
    }
}
