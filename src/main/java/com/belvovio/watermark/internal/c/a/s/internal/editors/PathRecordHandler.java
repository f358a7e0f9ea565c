package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.metafile.records.CommentRecord;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;

public class PathRecordHandler extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] records, Stream stream) {
        CommentRecord emfRecord = new CommentRecord(records[0]);
        BinaryReader reader = new BinaryReader(stream);
        emfRecord.setOffset(reader.readUInt32() & 4294967295L);
        emfRecord.setSize(reader.readUInt32() & 4294967295L);
        emfRecord.setFlags(reader.readUInt32());
        emfRecord.setCount(reader.readUInt32());
        // Unsigned 32-bit sum of both lengths
        long length = (emfRecord.getLength() & 4294967295L) + (emfRecord.getExtraLength() & 4294967295L) & 4294967295L;
        if ((length & 4294967295L) > 0L) {
            emfRecord.setData(reader.readBytes((int) length));
        }

        records[0] = emfRecord;

        return true;
    }
}
