package com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillClosedCurveRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.PointReader;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers.RelativePointReader;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.ShortPointReader;

/**
 * Reads a fill closed curve body in stream order: brush id, tension, point count, then the points.
 */
public class FillCurveRecordHandler extends RecordHandler {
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
        EmfPlusFillClosedCurveRecord r = new EmfPlusFillClosedCurveRecord(record[0]);
        r.setBrushId(reader.readInt());
        r.setTension(reader.readFloat());
        final int count = reader.readInt();
        // Counts below zero or above the data size in bytes are rejected, since that many points
        // cannot fit.
        if (count < 0 || count > r.getDataSize()) {
            throw new ImageException("Point count is out of record bounds.");
        }

        // Relative encoding is tested first and overrides compressed when both are set.
        if (r.getRelative()) {
            r.setPoints(RelativePointReader.readRelativePoints(count, reader));
        } else if (r.getCompressed()) {
            r.setPoints(ShortPointReader.readShortPoints(count, reader));
        } else {
            r.setPoints(PointReader.readPoints(count, reader));
        }
        record[0] = r;
        return true;
    }
}
