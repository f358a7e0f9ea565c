/*
 * Shallow copies of primitive arrays, one method per element type, each made by the array's own
 * clone; a null array throws NullPointerException.
 */
package com.belvovio.watermark.internal.c.a.s.internal.imaging;

/**
 * Array.Clone for the primitive array types: a new array with the same elements.
 */
public final class ArrayCloner {

    private ArrayCloner() {
    }

    public static byte[] cloneBytes(byte[] array) {
        return array.clone();
    }

    public static short[] cloneShorts(short[] array) {
        return array.clone();
    }

    public static int[] cloneInts(int[] array) {
        return array.clone();
    }

    public static long[] cloneLongs(long[] array) {
        return array.clone();
    }

    public static float[] cloneFloats(float[] array) {
        return array.clone();
    }

    public static double[] cloneDoubles(double[] array) {
        return array.clone();
    }
}
