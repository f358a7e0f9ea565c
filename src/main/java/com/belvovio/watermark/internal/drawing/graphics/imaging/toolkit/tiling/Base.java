/*
 * Converts between int arrays and boxed Integer arrays, and copies a byte array into a new array
 * of a chosen size.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.tiling;

public class Base {
    public static Integer[] toIntegerArray(int[] array) {
        Integer[] b = new Integer[array.length];

        for(int i = 0; i < array.length; ++i) {
            b[i] = new Integer(array[i]);
        }

        return b;
    }

    /**
     * Fills b by position, so b must be at least array.length long; a null element throws
     * NullPointerException on unboxing.
     */
    public static void toIntArray(Integer[] array, int[] b) {
        for(int i = 0; i < array.length; ++i) {
            b[i] = array[i].intValue();
        }

    }

    public static byte[] copyOf(byte[] data, int size) {
        byte[] b = new byte[size];
        // Copies min(size, data.length) bytes, so a larger size leaves zeros at the end: 3 bytes
        // copied into size 5 gives two trailing zeros.
        System.arraycopy(data, 0, b, 0, (size > data.length?data.length:size));
        return b;
    }
}
