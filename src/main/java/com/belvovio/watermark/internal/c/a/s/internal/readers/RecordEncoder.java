package com.belvovio.watermark.internal.c.a.s.internal.readers;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.ShortPoint;
import com.belvovio.watermark.internal.c.a.s.internal.errors.InvalidDataException;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.IntPairFactory;

/**
 * Reads the counted point arrays of the EMF records: points of two Int32 (IntPair, read by
 * IntPairFactory) and points of two Int16 (ShortPoint, x then y), singly or in groups whose
 * sizes were read before them.
 */
public final class RecordEncoder {
    private RecordEncoder() {
    }

    /**
     * The count is an unsigned 32-bit value; one above Integer.MAX_VALUE is rejected (as
     * RecordArrayFactory does).
     */
    private static int toItemCount(long count) {
        long n = count & 4294967295L;
        if (n > Integer.MAX_VALUE) {
            throw new InvalidDataException("Item count exceeds the supported array size.");
        }
        return (int) n;
    }

    public static IntPair[] readPoints(long count, BinaryReader reader) {
        int n = toItemCount(count);
        IntPair[] result = new IntPair[n];
        IntPairFactory itemReader = new IntPairFactory();
        for (int i = 0; i < n; ++i) {
            result[i] = itemReader.read(reader);
        }
        return result;
    }

    public static ShortPoint[] readSegments(long count, BinaryReader reader) {
        int n = toItemCount(count);
        ShortPoint[] result = new ShortPoint[n];
        for (int i = 0; i < n; ++i) {
            ShortPoint point = new ShortPoint();
            point.setX(reader.readInt16());
            point.setY(reader.readInt16());
            result[i] = point;
        }
        return result;
    }

    public static IntPair[][] readPointGroups(long[] counts, BinaryReader reader) {
        IntPair[][] result = new IntPair[counts.length][];
        for (int i = 0; i < counts.length; ++i) {
            result[i] = readPoints(counts[i], reader);
        }
        return result;
    }

    public static ShortPoint[][] readPoint16Groups(long[] counts, BinaryReader reader) {
        ShortPoint[][] result = new ShortPoint[counts.length][];
        for (int i = 0; i < counts.length; ++i) {
            result[i] = readSegments(counts[i], reader);
        }
        return result;
    }
}
