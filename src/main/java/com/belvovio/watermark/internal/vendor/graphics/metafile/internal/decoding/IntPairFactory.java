package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;

/**
 * Reads a pair of little-endian Int32 values, first then second (as LongPairReader reads its
 * UInt32 pair).
 */
public class IntPairFactory {
    public IntPair read(BinaryReader reader) {
        IntPair result = new IntPair();
        result.setFirst(reader.readInt32());
        result.setSecond(reader.readInt32());
        return result;
    }
}
