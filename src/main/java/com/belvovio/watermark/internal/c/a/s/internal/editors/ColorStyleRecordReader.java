/*
 * Decodes a color-only payload by wrapping the generic record in slot 0 in a ColorOnlyRecord,
 * reading its color as a Color2 through ColorFactory, and putting the result back in slot 0.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2;
import com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding.ColorFactory;
import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.imaging.core.metafile.internal.records.ColorOnlyRecord;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class ColorStyleRecordReader extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] emfRecordArr, Stream stream) {
        ColorOnlyRecord colorStyleRecord = new ColorOnlyRecord(emfRecordArr[0]);
        BinaryReader binaryReader = new BinaryReader(stream);
        // Uses the same ColorFactory decoding as ColorRecordReader, and the two differ only in the
        // record type that receives the color.
        colorStyleRecord.setColor((Color2) new ColorFactory().read(binaryReader));
        emfRecordArr[0] = colorStyleRecord;
        return true;
    }
}
