package com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawArcRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.RectangleReader;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.ShortRectangleReader;

/**
 * Reads an arc record body in stream order: start angle, sweep angle, then the bounding rectangle.
 */
public class ArcRecordHandler extends RecordHandler {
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
        EmfPlusDrawArcRecord r = new EmfPlusDrawArcRecord(record[0]);
        r.setStartAngle(reader.readFloat());
        r.setSweepAngle(reader.readFloat());
        RectangleF rright = new RectangleF();
        // The rectangle layout depends on getRectFloat(): when true the short rectangle reader is
        // used, otherwise the full rectangle reader.
        if (r.getRectFloat()) {
            ShortRectangleReader.readShortRectangle(reader).copyTo(rright);
        } else {
            RectangleReader.readRectangle(reader).copyTo(rright);
        }
        // The bounds are gathered in a local RectangleF first and then copied into the record.
        r.copyBoundsTo(rright.toRectangleF());
        record[0] = r;
        return true;
    }
}
