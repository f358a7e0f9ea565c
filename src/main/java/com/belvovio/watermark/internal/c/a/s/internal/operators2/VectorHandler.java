/*
 * Turns records[0] into an IndexedRecord, reads a single int from the stream as its index, and
 * stores the record back in slot 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.operators2;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.operators.OperatorBase;
import com.belvovio.watermark.internal.properties.IndexedRecord;
import com.belvovio.watermark.internal.properties.Record;

public class VectorHandler extends OperatorBase {
    @Override
    public boolean apply(Record[] records, Stream stream) {
        IndexedRecord styleRecord = new IndexedRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        // This is the only read, so the stream advances by exactly one int.
        styleRecord.setIndex(reader.readInt());
        records[0] = styleRecord;
        return true;
    }
}
