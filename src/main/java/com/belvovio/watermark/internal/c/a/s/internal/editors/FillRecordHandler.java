/*
 * Decodes a payload into an OffsetDataRecord: an unsigned 32-bit length, stored with setOffset4,
 * followed by that many data bytes. The result goes into records[0].
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.OffsetDataRecord;

public class FillRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        OffsetDataRecord record = new OffsetDataRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        long length = reader.readUInt32();
        record.setOffset4(length);
        // A zero length reads no bytes and leaves data unset; a length of 16 reads 16 bytes.
        if ((length & 0xffffffffL) > 0L) {
            record.setData(reader.readBytes((int)length));
        }

        records[0] = record;
        return true;
    }
}
