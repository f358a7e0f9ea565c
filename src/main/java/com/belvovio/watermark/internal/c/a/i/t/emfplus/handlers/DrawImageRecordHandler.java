/*
 * Reads an EMF+ draw-image-at-points record body: it wraps the incoming generic record, reads the
 * image attributes id, source unit and source rectangle, then a point count and that many points.
 * The point encoding is chosen from the record's flags. The typed record is stored back into the
 * single-slot array.
 */
package com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawImagePointsRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.PointReader;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.RectangleReader;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers.RelativePointReader;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.ShortPointReader;

public class DrawImageRecordHandler extends RecordHandler {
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
        EmfPlusDrawImagePointsRecord r = new EmfPlusDrawImagePointsRecord(record[0]);
        r.setImageAttributesId(reader.readInt());
        r.setSrcUnit(reader.readInt());
        r.setSrcRect(RectangleReader.readRectangle(reader).toRectangleF());
        // The count is checked against the record's data size before any points are read. A
        // negative count, or one above that size (for example 41 with a data size of 40), throws
        // ImageException.
        final int pcount = reader.readInt();
        if (pcount < 0 || pcount > r.getDataSize()) {
            throw new ImageException("Point count is out of record bounds.");
        }
        // The relative flag is tested first, so a record flagged both relative and compressed is
        // read with relative points.
        if (r.getRelative()) {
            r.setPoints(RelativePointReader.readRelativePoints(pcount, reader));
        } else if (r.getCompressed()) {
            r.setPoints(ShortPointReader.readShortPoints(pcount, reader));
        } else {
            r.setPoints(PointReader.readPoints(pcount, reader));
        }
        // Callers get the typed record through record[0], and the method returns true to report
        // that the body was read fully.
        record[0] = r;
        return true;
    }
}
