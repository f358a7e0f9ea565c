/*
 * Decodes a payload into an EmfSelectObjectRecord: an unsigned 32-bit index, then a FileHeader
 * read by FileHeaderReader. The record is returned through records[0].
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.FileHeader;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.EmfSelectObjectRecord;
import com.belvovio.watermark.internal.c.a.s.internal.readers.FileHeaderReader;

public class PolygonRecordHandler2 extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        EmfSelectObjectRecord record = new EmfSelectObjectRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        record.setIndex(reader.readUInt32());
        // The header starts four bytes into the payload, right after the index, so this read must
        // follow setIndex.
        record.setObjectRef((FileHeader)(new FileHeaderReader()).read(reader));
        records[0] = record;
        return true;
    }
}
