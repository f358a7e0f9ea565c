/*
 * Decodes a data record into a TimedDataRecord that wraps records[0]. It reads an unsigned length,
 * an int timestamp and a byte block, then stores the result back in records[0] and returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.TimedDataRecord;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class SizeUpdater extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        TimedDataRecord record = new TimedDataRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        record.setLength(reader.readInt() & 0xFFFFFFFFL);
        record.setTimeStamp(reader.readInt());
        // The timestamp int gives the byte count, so a value of 16 reads 16 data bytes.
        record.setData(reader.readBytes((int)record.getTimeStamp()));
        records[0] = record;
        return true;
    }
}
