package com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawPolygonRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.PointReader;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers.RelativePointReader;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.ShortPointReader;

/**
 * Reads a polygon body: a point count followed by the points in relative, short or full form.
 */
public class PolygonRecordHandler extends RecordHandler {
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
        EmfPlusDrawPolygonRecord r = new EmfPlusDrawPolygonRecord(record[0]);
        final int pcount = reader.readInt();
        // Negative counts, and counts larger than the body's byte size, are rejected before any
        // point is read.
        if (pcount < 0 || pcount > r.getDataSize()) {
            throw new ImageException("Point count is out of record bounds.");
        }
        // When both the relative and compressed flags are set, the relative reader is used.
        if (r.getRelative()) {
            r.setPoints(RelativePointReader.readRelativePoints(pcount, reader));
        } else if (r.getCompressed()) {
            r.setPoints(ShortPointReader.readShortPoints(pcount, reader));
        } else {
            r.setPoints(PointReader.readPoints(pcount, reader));
        }
        record[0] = r;
        return true;
    }
}
