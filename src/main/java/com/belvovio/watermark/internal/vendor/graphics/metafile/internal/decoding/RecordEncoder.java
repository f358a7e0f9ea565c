package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * Counted arrays of record items.
 */
public final class RecordEncoder {
    private RecordEncoder() {
    }

    /**
     * Reads count rectangles (count taken unsigned), each as RecordFactory reads one.
     */
    public static Matrix[] readItems(long count, BinaryReader reader) {
        long n = count & 0xFFFFFFFFL;
        if (n > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("count");
        }
        Matrix[] result = new Matrix[(int) n];
        RecordFactory itemReader = new RecordFactory();
        for (int i = 0; i < result.length; i++) {
            result[i] = itemReader.read(reader);
        }
        return result;
    }
}
