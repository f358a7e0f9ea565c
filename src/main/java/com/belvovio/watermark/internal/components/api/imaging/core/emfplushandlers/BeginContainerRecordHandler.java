/*
 * Replaces the generic record in record[0] with a begin-container record filled from the body in
 * file order: two float rectangles, then the stack index.
 */
package com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.RectangleReader;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusBeginContainerRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

/**
 * Reads EmfPlusBeginContainer (MS-EMFPLUS 2.3.7.1): the destination and source rectangles
 * (EmfPlusRectF) and the stack index.
 */
public class BeginContainerRecordHandler extends RecordHandler {
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        EmfPlusBeginContainerRecord r = new EmfPlusBeginContainerRecord(record[0]);
        // The reads go in sequence, destination before source, so swapping them would swap the two
        // rectangles; neither rectangle depends on the compressed flag.
        r.setDestRect(RectangleReader.readRectangle(reader));
        r.setSrcRect(RectangleReader.readRectangle(reader));
        r.setStackIndex(reader.readInt32());
        record[0] = r;
        return true;
    }
}
