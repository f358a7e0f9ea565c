/*
 * Replaces slot 0 with a TimeSpan whose tick count is one unsigned 32-bit integer read from the
 * stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.TimeSpan;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class TimeSpanReader extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] emfRecordArr, Stream stream) {
        BinaryReader binaryReader = new BinaryReader(stream);
        TimeSpan timeSpan = new TimeSpan(emfRecordArr[0]);
        // Masking after widening to long keeps the ticks in 0..4294967295, so all-ones input gives
        // 4294967295, not -1.
        timeSpan.setTicks(((long) binaryReader.readUInt32()) & 4294967295L);
        emfRecordArr[0] = timeSpan;
        return true;
    }
}
