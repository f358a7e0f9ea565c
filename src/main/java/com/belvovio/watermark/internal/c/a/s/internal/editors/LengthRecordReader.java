/*
 * Replaces slot 0 with a LengthRecord whose length is one unsigned 32-bit integer read from the
 * stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.LengthRecord;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class LengthRecordReader extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] emfRecordArr, Stream stream) {
        LengthRecord lengthRecord = new LengthRecord(emfRecordArr[0]);
        // Widening to long and masking keeps the length non-negative, so raw bits 0xFFFFFFFF
        // become 4294967295 rather than -1.
        lengthRecord.setLength(((long) new BinaryReader(stream).readUInt32()) & 4294967295L);
        emfRecordArr[0] = lengthRecord;
        return true;
    }
}
