/*
 * Decodes a record carrying two length fields followed by one byte block whose size is their sum.
 * Mode, index, both lengths and the block are stored on a StringDataRecord that replaces
 * records[0].
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.imaging.core.metafile.internal.records.StringDataRecord;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;

public class PathRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        StringDataRecord emfRecord = new StringDataRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        emfRecord.setMode(reader.readUInt32() & 4294967295L);
        emfRecord.setIndex(reader.readUInt32() & 4294967295L);
        emfRecord.setLength(reader.readUInt32());
        emfRecord.setCapacity(reader.readUInt32());
        // Unsigned 32-bit sum of both lengths
        long length = (emfRecord.getLength() & 4294967295L) + (emfRecord.getCapacity() & 4294967295L) & 4294967295L;
        // Only a positive sum triggers a read. For lengths 6 and 10 it reads 16 bytes, and when
        // both are zero the data is left unset.
        if ((length & 4294967295L) > 0L) {
            emfRecord.setData(reader.readBytes((int) length));
        }

        records[0] = emfRecord;

        return true;
    }
}
