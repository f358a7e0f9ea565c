/*
 * Turns the generic record in record[0] into a fill-rects record by reading a 32-bit brush id, a
 * 32-bit count and then that many rectangles, and returns it through the same slot.
 */
package com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.RectangleReader;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.ShortRectangleReader;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillRectsRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

/**
 * Reads EmfPlusFillRects (MS-EMFPLUS 2.3.4.5): the brush id or colour, the count and the
 * rectangles.
 */
public class FillRectsRecordHandler extends RecordHandler {
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        EmfPlusFillRectsRecord r = new EmfPlusFillRectsRecord(record[0]);
        r.setBrushId(reader.readInt32());
        // The count read here sizes the array directly: zero gives an empty array and no rectangle
        // reads, and a negative count makes the array creation throw NegativeArraySizeException.
        RectangleF[] rects = new RectangleF[reader.readInt32()];
        for (int i = 0; i < rects.length; i++) {
            // getCompressed is asked for each rectangle, but it is the same record every time, so
            // all rectangles in one record are read the same way.
            rects[i] = (r.getCompressed() ? ShortRectangleReader.readShortRectangle(reader) : RectangleReader.readRectangle(reader));
        }
        r.setRects(rects);
        record[0] = r;
        return true;
    }
}
