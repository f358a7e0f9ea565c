/*
 * Builds a comment record whose body is nothing but opaque bytes and returns it through record[0].
 */
package com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusCommentRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

/**
 * Reads EmfPlusComment (MS-EMFPLUS 2.3.2.1): the private data, the whole record body.
 */
public class CommentRecordHandler extends RecordHandler {
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        EmfPlusCommentRecord r = new EmfPlusCommentRecord(record[0]);
        // The byte count comes from the record's own data size, so the whole body is taken in one
        // read; a data size of 12, for example, reads exactly 12 bytes.
        r.setPrivateData(reader.readBytes(r.getDataSize()));
        record[0] = r;
        return true;
    }
}
