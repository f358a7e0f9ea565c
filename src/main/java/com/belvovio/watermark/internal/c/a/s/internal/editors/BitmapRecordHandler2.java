/*
 * Decodes a payload into an EmfImageRecord: two unsigned 32-bit values passed to setSize, then a
 * raw byte block. The result replaces records[0].
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.EmfImageRecord;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;

public class BitmapRecordHandler2 extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        EmfImageRecord record = new EmfImageRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        record.setSize(reader.readUInt32() & 0xffffffffL);
        record.setSize(reader.readUInt32());
        // The block length comes from getSize3(), cast to int, and that many bytes are read from
        // the stream.
        record.setData(reader.readBytes((int)record.getSize3()));
        records[0] = record;
        return true;
    }
}
