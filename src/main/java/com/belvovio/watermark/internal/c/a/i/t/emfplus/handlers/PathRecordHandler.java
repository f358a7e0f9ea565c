package com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers;

import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRectangleRecord;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.RectangleReader;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.ShortRectangleReader;

/**
 * Reads a body that is a single rectangle into an EmfPlusRectangleRecord.
 */
public class PathRecordHandler extends RecordHandler {
    /**
     * Reads the body of the record.
     *
     * @param record        The EMF+ object record. To replace with the definite object when read.
     * @param reader        The reader.
     * @param context       The context.
     * @return The record was read fully (all objects have been read).
     */
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        EmfPlusRectangleRecord r = new EmfPlusRectangleRecord(record[0]);

        // The compressed flag selects the short or full rectangle layout; either way the result is
        // stored as a RectangleF, so later code sees one type.
        if (r.getCompressed()) {
            r.setRectangle(ShortRectangleReader.readShortRectangle(reader).toRectangleF());
        } else {
            r.setRectangle(RectangleReader.readRectangle(reader).toRectangleF());
        }

        record[0] = r;
        return true;
    }
}
