/*
 * Wraps records[0] in a LengthRecord, sets its length from the next int in the stream, stores it
 * back and returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.LengthRecord;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class IndexEditor extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        LengthRecord length = new LengthRecord(records[0]);
        // Exactly four bytes are consumed here, and the value is kept signed.
        length.setLength((new BinaryReader(stream)).readInt());
        records[0] = length;
        return true;
    }
}
