/*
 * Reads a counted run of 32-bit entries into a new int array, one readInt32 call per entry, after
 * checking that the unsigned count fits a Java array length.
 */
package com.belvovio.watermark.internal.c.a.s.internal.objectreaders;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * Reads a counted array of little-endian 32-bit entries (the count taken as unsigned).
 */
public final class IndexArrayReader {

    private IndexArrayReader() {
    }

    public static int[] read(BinaryReader reader, long count) {
        // Only the low 32 bits count: a count of -1 becomes 4294967295, which the next check
        // rejects before any array is made.
        long n = count & 0xFFFFFFFFL;
        if (n > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("count");
        }
        int[] result = new int[(int) n];
        for (int i = 0; i < result.length; i++) {
            result[i] = reader.readInt32();
        }
        return result;
    }
}
