/*
 * Reads an ExtendedRecord's fixed fields in stream order, with the fourth field read through
 * ColorFactory. The unsigned flags value then serves as the number of 32-bit offsets that follow.
 * readOffsets grows its array while reading instead of allocating the whole count up front.
 */
package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers;

import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.ColorFactory;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.ExtendedRecord;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.StructBase;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import java.util.Arrays;

public class ExtendedRecordReader extends RecordReader {
    public StructBase read(BinaryReader reader) {
        ExtendedRecord result = new ExtendedRecord();
        result.setLeft(reader.readUInt32() & 0xFFFFFFFFL);
        result.setTop(reader.readUInt32());
        result.setRight(reader.readUInt32() & 0xFFFFFFFFL);
        result.setPen(new ColorFactory().read(reader));
        result.setBottom(reader.readUInt32());
        result.setFlags(reader.readUInt32());
        // When flags is zero, no offsets are read and setOffsets is not called.
        if ((result.getFlags() & 0xFFFFFFFFL) > 0) {
            result.setOffsets(readOffsets(reader, result.getFlags() & 0xFFFFFFFFL));
        }
        return result;
    }

    private static long[] readOffsets(BinaryReader reader, long count) {
        // A Java array can't hold more than Integer.MAX_VALUE entries, so larger counts are
        // rejected before any allocation.
        if (count > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("count");
        }
        // The array starts with at most 1024 entries and doubles, capped at count; for example,
        // count 3000 grows 1024 to 2048 to 3000, so the returned length equals count.
        long[] offsets = new long[(int) Math.min(count, 1024L)];
        for (long i = 0; i < count; i++) {
            if (i == offsets.length) {
                offsets = Arrays.copyOf(offsets, (int) Math.min(count, (long) offsets.length * 2));
            }
            offsets[(int) i] = reader.readUInt32();
        }
        return offsets;
    }
}
