/*
 * Decodes a payload into a TransformRecord: an IntPair from IntPairFactory, then three unsigned
 * 32-bit values for start offset, scale X and scale Y. The record is placed in records[0].
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.TransformRecord;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.IntPairFactory;

public class ObjectRecordHandler2 extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        TransformRecord record = new TransformRecord(records[0]);
        record.setTransform((IntPair)(new IntPairFactory()).read(reader));
        record.setStartOffset(reader.readUInt32());
        // Both scale reads mask to the low 32 bits, which keeps the values between 0 and
        // 4294967295 as longs.
        record.setScaleX(reader.readUInt32() & 0xffffffffL);
        record.setScaleY(reader.readUInt32() & 0xffffffffL);
        records[0] = record;
        return true;
    }
}
