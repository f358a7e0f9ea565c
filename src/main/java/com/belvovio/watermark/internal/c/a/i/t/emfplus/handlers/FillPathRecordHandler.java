package com.belvovio.watermark.internal.c.a.i.t.emfplus.handlers;

import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusFillPathRecord;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.records.EmfPlusRecord;
import com.belvovio.watermark.internal.c.a.i.t.emfplusrecords.RecordHandler;
import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.lib.vendor.imaging.impl.parsing.ParseContext;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.PointReader;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.readers.ShortPointReader;

/**
 * Reads a fill path body: brush id, point count, then the points.
 */
public class FillPathRecordHandler extends RecordHandler {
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
        EmfPlusFillPathRecord r = new EmfPlusFillPathRecord(record[0]);
        r.setBrushId(reader.readInt());
        final int count = reader.readInt();
        // The count must lie in 0..data size before any point is read.
        if (count < 0 || count > r.getDataSize()) {
            throw new ImageException("Point count is out of record bounds.");
        }
        // Only short and full points are handled here; there is no relative branch, and the flag
        // is read through isCompressed().
        if (r.isCompressed()) {
            r.setPoints(ShortPointReader.readShortPoints(count, reader));
        } else {
            r.setPoints(PointReader.readPoints(count, reader));
        }
        record[0] = r;
        return true;
    }
}
