/*
 * Replaces slot 0 with a TimestampedRecord whose timestamp is one unsigned 32-bit integer read
 * from the stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.TimestampedRecord;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class TimestampedRecordReader extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] emfRecordArr, Stream stream) {
        TimestampedRecord timestampedRecord = new TimestampedRecord(emfRecordArr[0]);
        // Unlike TimestampRecordReader, this passes the value to setTimestamp exactly as
        // readUInt32 returns it, with no mask.
        timestampedRecord.setTimestamp(new BinaryReader(stream).readUInt32());
        emfRecordArr[0] = timestampedRecord;
        return true;
    }
}
