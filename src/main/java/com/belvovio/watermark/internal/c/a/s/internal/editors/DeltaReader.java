/*
 * Replaces slot 0 with a Delta whose value is one unsigned 32-bit integer read from the stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.metafile.records.Delta;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class DeltaReader extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] emfRecordArr, Stream stream) {
        Delta delta = new Delta(emfRecordArr[0]);
        // The mask keeps only the low 32 bits, so all-ones input becomes 4294967295 instead of -1.
        delta.setValue(((long) new BinaryReader(stream).readUInt32()) & 4294967295L);
        emfRecordArr[0] = delta;
        return true;
    }
}
