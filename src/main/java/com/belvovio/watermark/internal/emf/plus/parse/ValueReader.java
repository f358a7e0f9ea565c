/*
 * Helpers that read one signed 32-bit integer, or a given number of them into an array.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class ValueReader {

    public static int readInt(BinaryReader reader) {
        return reader.readInt32();
    }

    public static int[] readIntArray(int length, BinaryReader reader) {
        int[] value = new int[length];
        // Values are read in order. A length of 0 returns an empty array, and a negative length
        // throws at the array allocation.
        for (int i = 0; i < value.length; i++) {
            value[i] = reader.readInt32();
        }
        return value;
    }
}
