/*
 * Turns the generic record in slot 0 into a BrushRecord, fills its brush with a ShortRecord that
 * ShortRecordReader reads from the stream, and hands the result back through the same slot.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.ShortRecord;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers.ShortRecordReader;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.metafile.records.BrushRecord;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class BrushRecordReader extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] emfRecordArr, Stream stream) {
        BrushRecord brushRecord = new BrushRecord(emfRecordArr[0]);
        BinaryReader binaryReader = new BinaryReader(stream);
        // If ShortRecordReader.read yields anything other than a ShortRecord, this cast throws
        // ClassCastException before slot 0 is replaced.
        brushRecord.setBrush((ShortRecord) new ShortRecordReader().read(binaryReader));
        emfRecordArr[0] = brushRecord;
        return true;
    }
}
