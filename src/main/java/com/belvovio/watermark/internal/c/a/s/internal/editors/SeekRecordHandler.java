/*
 * Handles a comment record as an OffsetEntriesRecord, choosing by data size between reading two
 * offsets and skipping the data.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.CommentRecord;
import com.belvovio.watermark.internal.metafile.records.OffsetEntriesRecord;

public class SeekRecordHandler {
    public final boolean readRecord(CommentRecord[] records, Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        OffsetEntriesRecord record = new OffsetEntriesRecord(records[0]);
        // The size is masked so it compares as unsigned; any size above 8, such as 12, enters the
        // offset branch, while 8 or less does not.
        if ((record.getDataSize() & 0xffffffffL) > 8L) {
            record.setOffsetX(reader.readUInt32() & 0xffffffffL);
            record.setOffsetY(reader.readUInt32() & 0xffffffffL);
            throw new NotImplementedException();
        }
        // skip the record data relative to the current position
        stream.seek(record.getDataSize() & 0xffffffffL, 1);
        records[0] = record;
        return true;
    }
}
