/*
 * Replaces the generic record in slot 0 with a TransformRecord2 whose transform is a Point2 that
 * PointReader decodes from the stream, then returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Point2;
import com.belvovio.watermark.internal.c.a.s.internal.readers.PointReader;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.TransformRecord2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class TransformRecord2Reader extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] emfRecordArr, Stream stream) {
        TransformRecord2 transformRecord2 = new TransformRecord2(emfRecordArr[0]);
        BinaryReader binaryReader = new BinaryReader(stream);
        // The cast to Point2 throws ClassCastException if PointReader yields another type, and it
        // does so before slot 0 is replaced.
        transformRecord2.setTransform((Point2) new PointReader().read(binaryReader));
        emfRecordArr[0] = transformRecord2;
        return true;
    }
}
