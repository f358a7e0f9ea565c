/*
 * Replaces slot 0 with a TimestampRecord whose timestamp is one unsigned 32-bit integer read from
 * the stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.TimestampRecord;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class TimestampRecordReader extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] emfRecordArr, Stream stream) {
        TimestampRecord timestampRecord = new TimestampRecord(emfRecordArr[0]);
        // The long widening and the mask keep the stored timestamp non-negative whatever the top
        // bit of the input.
        timestampRecord.setTimestamp(((long) new BinaryReader(stream).readUInt32()) & 4294967295L);
        emfRecordArr[0] = timestampRecord;
        return true;
    }
}
