package com.belvovio.watermark.internal.c.a.s.internal.colorconv;

/**
 * Utility class for converting int array to byte array.
 */
public final class IntArrayConverter {
    /**
     * Convert int[] to byte[].
     *
     * @param theArray           Array of int.
     * @param destinationArray    Array of byte to convert into, or null to allocate a new one.
     * @return Converted array of byte.
     */
    public static byte[] toByteArray(int[] theArray, byte[] destinationArray) {
        // Null gives null and empty gives a new empty array. Only the low 8 bits survive (300
        // becomes 44); a longer destination keeps its extra bytes.
        if (theArray == null) {
            return null;
        } else if (theArray.length == 0) {
            return new byte[0];
        } else {
            byte[] intArray;
            if (destinationArray == null) {
                intArray = new byte[theArray.length];
            } else {
                intArray = destinationArray;
            }

            for (int i = 0; i < theArray.length; i++) {
                intArray[i] = (byte) theArray[i];
            }

            return intArray;
        }
    }
}
