/*
 * Reads a fill-ellipse record: one integer for the brush, then the rectangle, whose encoding
 * follows the compressed flag, and returns the typed record in record[0].
 */
package com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.RectangleReader;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.ShortRectangleReader;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillEllipseRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

/**
 * Reads EmfPlusFillEllipse (MS-EMFPLUS 2.3.4.17): the brush id or colour and the rectangle.
 */
public class FillEllipseRecordHandler extends RecordHandler {
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        EmfPlusFillEllipseRecord r = new EmfPlusFillEllipseRecord(record[0]);
        // The integer is stored as the brush id exactly as read; whether it names a brush or holds
        // a colour is not decided here.
        r.setBrushId(reader.readInt32());
        // Compressed records carry the rectangle as short integer coordinates, others as floats.
        r.setRect((r.getCompressed() ? ShortRectangleReader.readShortRectangle(reader) : RectangleReader.readRectangle(reader)));
        record[0] = r;
        return true;
    }
}
