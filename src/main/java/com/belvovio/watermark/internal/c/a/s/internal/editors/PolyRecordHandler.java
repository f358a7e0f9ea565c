/*
 * Decodes a payload into a BinaryRecord: an unsigned 32-bit value, a FileHeaderExt from
 * FileHeaderExtReader, two more unsigned 32-bit values, then a byte block. The record replaces
 * records[0].
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.FileHeaderExt;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.BinaryRecord;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.s.internal.readers.FileHeaderExtReader;

public class PolyRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        BinaryRecord record = new BinaryRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        record.setOffset5(reader.readUInt32());
        record.setSource((FileHeaderExt)(new FileHeaderExtReader()).read(reader));
        record.setLength(reader.readUInt32());
        record.setPosition(reader.readUInt32());
        // The value stored by setPosition is the byte count of the trailing block; zero reads
        // nothing, while 40 reads 40 bytes.
        if ((record.getPosition() & 0xffffffffL) > 0L) {
            record.setData(reader.readBytes((int)record.getPosition()));
        }

        records[0] = record;
        return true;
    }
}
