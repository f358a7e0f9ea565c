/*
 * Replaces slot 0 with an Interval whose length is one unsigned 32-bit integer read from the
 * stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.Interval;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class IntervalReader extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] emfRecordArr, Stream stream) {
        Interval interval = new Interval(emfRecordArr[0]);
        // No 32-bit mask is applied here, unlike LengthRecordReader, which reads the same kind of
        // value.
        interval.setLength(new BinaryReader(stream).readUInt32());
        emfRecordArr[0] = interval;
        return true;
    }
}
