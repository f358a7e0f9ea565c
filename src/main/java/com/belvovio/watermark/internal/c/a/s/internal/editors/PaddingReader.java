/*
 * Replaces slot 0 with a Padding whose four edges are signed 32-bit integers read from the stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.Padding;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class PaddingReader extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] emfRecordArr, Stream stream) {
        Padding padding = new Padding(emfRecordArr[0]);
        BinaryReader binaryReader = new BinaryReader(stream);
        // The reads run left, top, right, bottom, so the setter order must follow the byte order,
        // and 16 bytes are consumed in all.
        padding.setLeft(binaryReader.readInt32());
        padding.setTop(binaryReader.readInt32());
        padding.setRight(binaryReader.readInt32());
        padding.setBottom(binaryReader.readInt32());
        emfRecordArr[0] = padding;
        return true;
    }
}
