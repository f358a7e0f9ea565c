/*
 * Replaces the generic record in slot 0 with a PointRecord whose point is a Point2 that
 * PointReader decodes from the stream, then returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Point2;
import com.belvovio.watermark.internal.c.a.s.internal.readers.PointReader;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.imaging.core.metafile.internal.records.PointRecord;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class PointRecordReader extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] emfRecordArr, Stream stream) {
        PointRecord pointRecord = new PointRecord(emfRecordArr[0]);
        BinaryReader binaryReader = new BinaryReader(stream);
        // TransformRecord2Reader decodes the same way with PointReader, and only the receiving
        // record type differs.
        pointRecord.setPoint((Point2) new PointReader().read(binaryReader));
        emfRecordArr[0] = pointRecord;
        return true;
    }
}
