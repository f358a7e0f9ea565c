/*
 * Replaces slot 0 with an OffsetRecord whose offset is one unsigned 32-bit integer read from the
 * stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.OffsetRecord;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class OffsetRecordReader extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] emfRecordArr, Stream stream) {
        OffsetRecord offsetRecord = new OffsetRecord(emfRecordArr[0]);
        // The mask keeps the offset in 0..4294967295, so a set top bit never makes it negative.
        offsetRecord.setOffset(((long) new BinaryReader(stream).readUInt32()) & 4294967295L);
        emfRecordArr[0] = offsetRecord;
        return true;
    }
}
