/*
 * Decodes a comment payload into an EmfPlusComment: an unsigned 32-bit comment identifier, then a
 * nested run of records that RecordStreamReader reads from the same stream. It works on
 * CommentRecord arrays and keeps the RecordContainer it was built with for every call.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.core.ported.system.internal.container.RecordContainer;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.metafile.records.CommentRecord;
import com.belvovio.watermark.internal.metafile.records.EmfPlusComment;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordStreamReader;

public class PaletteRecordHandler {
    /**
     * Passed unchanged to each RecordStreamReader this handler creates.
     */
    private final RecordContainer decoder;

    public PaletteRecordHandler(RecordContainer decoder) {
        this.decoder = decoder;
    }

    public final boolean readRecord(CommentRecord[] records, Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        EmfPlusComment record = new EmfPlusComment(records[0]);
        record.setCommentIdentifier(reader.readUInt32() & 0xffffffffL);
        // The nested reader is given getDataSize() and starts at the position just after the
        // identifier.
        record.setEmfPlusRecords((new RecordStreamReader(this.decoder, stream)).readRecords(record.getDataSize()));
        records[0] = record;
        return true;
    }
}
