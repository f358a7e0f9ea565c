package com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusDrawCardinalCurveRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.PointReader;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers.RelativePointReader;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.ShortPointReader;

/**
 * Reads a cardinal curve body: tension, point count, then the points. The tension float comes
 * before the count, so the two reads cannot be swapped.
 */
public class CardinalCurveRecordHandler extends RecordHandler {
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
        EmfPlusDrawCardinalCurveRecord r = new EmfPlusDrawCardinalCurveRecord(record[0]);
        r.setTension(reader.readFloat());
        final int pcount = reader.readInt();
        // Rejects negative counts and counts larger than the data size in bytes, since that many
        // points cannot fit in the body.
        if (pcount < 0 || pcount > r.getDataSize()) {
            throw new ImageException("Point count is out of record bounds.");
        }
        // Relative encoding takes precedence over compressed when both flags are set.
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
