/*
 * Decodes a record made of a brush matrix followed by a length-prefixed byte block, storing both
 * on a DataRecord that replaces records[0].
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.DataRecord;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;

public class ObjectRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        DataRecord emfRecord = new DataRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        emfRecord.setBrush((Matrix) (new RecordFactory().read(reader)));
        long length = reader.readUInt32();
        emfRecord.setStartOffset(length);
        // The length is compared as an unsigned 32-bit value. When it is zero, no bytes are read
        // and the data stays unset, so the stream is left right after the length field.
        if ((length & 4294967295L) > 0L) {
            emfRecord.setData(reader.readBytes((int) length));
        }

        records[0] = emfRecord;

        return true;
    }
}
