/*
 * Replaces slot 0 with an IntRecord holding one unsigned 32-bit value from the stream, stored as a
 * Java int.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.imaging.core.metafile.internal.records.IntRecord;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class IndexRecordReader extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] emfRecordArr, Stream stream) {
        IntRecord indexRecord = new IntRecord(emfRecordArr[0]);
        // The int cast keeps the low 32 bits, so values above 2147483647 come out negative; for
        // example, 4294967295 becomes -1.
        indexRecord.setValue((int) new BinaryReader(stream).readUInt32());
        emfRecordArr[0] = indexRecord;
        return true;
    }
}
