/*
 * Replaces the generic record in slot 0 with a CountRecord whose value is one unsigned 32-bit
 * integer read from the stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.imaging.core.metafile.internal.records.CountRecord;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class CountRecordReader extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] emfRecordArr, Stream stream) {
        CountRecord countRecord = new CountRecord(emfRecordArr[0]);
        // Unlike the masked readers, this passes the readUInt32 result straight to setValue
        // without the 32-bit mask.
        countRecord.setValue(new BinaryReader(stream).readUInt32());
        emfRecordArr[0] = countRecord;
        return true;
    }
}
