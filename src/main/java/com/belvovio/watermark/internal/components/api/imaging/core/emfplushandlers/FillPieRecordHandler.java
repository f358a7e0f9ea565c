/*
 * Turns the generic record in record[0] into a fill-pie record and reads its body in stream order:
 * a 32-bit brush id, two floats for the start and sweep angles, then the rectangle, whose form
 * depends on the record's compressed flag.
 */
package com.belvovio.watermark.internal.components.api.imaging.core.emfplushandlers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.RectangleReader;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.ShortRectangleReader;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillPieRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;

/**
 * Reads EmfPlusFillPie (MS-EMFPLUS 2.3.4.18): the brush id or colour, the start and sweep angles
 * and the rectangle.
 */
public class FillPieRecordHandler extends RecordHandler {
    @Override
    public boolean readRecordBody(EmfPlusRecord[] record, AppearanceContext reader, ParseContext context) {
        EmfPlusFillPieRecord r = new EmfPlusFillPieRecord(record[0]);
        r.setBrushId(reader.readInt32());
        r.setStartAngle(reader.readFloat());
        r.setSweepAngle(reader.readFloat());
        // The record's own compressed flag picks ShortRectangleReader or RectangleReader, so that
        // flag alone decides how the rectangle's bytes are read.
        r.copyBoundsTo((r.getCompressed() ? ShortRectangleReader.readShortRectangle(reader) : RectangleReader.readRectangle(reader)));
        record[0] = r;
        return true;
    }
}
