/*
 * Decodes a table record into a TableRecord that wraps values[0]. It reads a start count and an
 * end offset. It reads the indices only when that count is nonzero, and then it skips four bytes
 * and reads a flags int. It always returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.IndexArrayReader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.TableRecord;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.RecordDecoder;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class CountReader extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] values, Stream stream) {
        // Base position for the table offset: 8 bytes before the current position.
        long offset = stream.getPosition() - 8L;
        BinaryReader reader = new BinaryReader(stream);
        TableRecord table = new TableRecord(values[0]);
        table.setStart(reader.readInt());
        table.setEnd(reader.readInt());
        // The comparison is unsigned, so a count whose top bit is set still counts as positive,
        // and only zero skips the index read.
        if ((table.getStart() & 0xFFFFFFFFL) > 0L) {
            // The seek target is the base offset plus the unsigned end value. For example, with a
            // base of 100 and an end of 40, the target is 140.
            reader.getStream().seek(offset + (table.getEnd() & 0xFFFFFFFFL), 0);
            table.setIndices(IndexArrayReader.read(reader, table.getStart()));
        }
        // If the indices were read, this skip and the flags read continue from the end of the
        // index data.
        RecordDecoder.skip(stream, 4);
        table.setFlags(reader.readInt());
        values[0] = table;
        return true;
    }
}
