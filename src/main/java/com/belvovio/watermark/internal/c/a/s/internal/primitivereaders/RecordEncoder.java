package com.belvovio.watermark.internal.c.a.s.internal.primitivereaders;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.ShortPoint;

/**
 * The counted point arrays as the editors that import this class call them (the names are swapped
 * against c.a.s.internal.readers.RecordEncoder): readPoints gives points of two Int16
 * (ShortPoint, x then y), readSegments points of two Int32 (IntPair).
 */
public final class RecordEncoder {
    private RecordEncoder() {
    }

    public static ShortPoint[] readPoints(long count, BinaryReader reader) {
        return com.belvovio.watermark.internal.c.a.s.internal.readers.RecordEncoder.readSegments(count, reader);
    }

    public static IntPair[] readSegments(long count, BinaryReader reader) {
        return com.belvovio.watermark.internal.c.a.s.internal.readers.RecordEncoder.readPoints(count, reader);
    }
}
