package com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawClosedCurveRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.PointReader;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.ShortPointReader;

/**
 * Reads a closed curve body in stream order: tension, start, segment count, point count, then the
 * points.
 */
public class ClosedCurveRecordHandler extends RecordHandler {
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
        EmfPlusDrawClosedCurveRecord r = new EmfPlusDrawClosedCurveRecord(record[0]);
        r.setTension(reader.readFloat());
        final int start = reader.readInt();
        r.setNumSegments(reader.readInt());
        int count = reader.readInt();
        // Only the point count is bounds-checked; it must lie in 0..data size, since more points
        // than bytes cannot fit.
        if (count < 0 || count > r.getDataSize()) {
            throw new ImageException("Point count is out of record bounds.");
        }
        // There is no relative branch here: points are either short or full, and both readers
        // receive the start value read above.
        if (r.getCompressed()) {
            r.setPoints(ShortPointReader.readShortPointsFrom(start, count, reader));
        } else {
            r.setPoints(PointReader.readPointsFrom(start, count, reader));
        }
        record[0] = r;
        return true;
    }
}
