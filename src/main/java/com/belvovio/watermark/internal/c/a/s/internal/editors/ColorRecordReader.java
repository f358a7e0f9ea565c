/*
 * Turns the generic record in slot 0 into a ColorRecord whose color reference is a Color2 that
 * ColorFactory reads from the stream, then stores it back in the same slot and returns true.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.ColorFactory;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.metafile.records.ColorRecord;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class ColorRecordReader extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] emfRecordArr, Stream stream) {
        ColorRecord colorRecord = new ColorRecord(emfRecordArr[0]);
        BinaryReader binaryReader = new BinaryReader(stream);
        // Nothing else is read here, so the stream ends up just past the bytes ColorFactory
        // consumed.
        colorRecord.setColorRef((Color2) new ColorFactory().read(binaryReader));
        emfRecordArr[0] = colorRecord;
        return true;
    }
}
