/*
 * Replaces slot 0 with a Rectangle2 built from four signed 32-bit integers read from the stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.editors;

import com.belvovio.watermark.internal.c.a.s.internal.filters.StreamFilter;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.metafile.records.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class Rectangle2Reader extends StreamFilter {
    @Override
    public boolean filter(EmfRecord[] emfRecordArr, Stream stream) {
        Rectangle2 rectangle = new Rectangle2(emfRecordArr[0]);
        BinaryReader binaryReader = new BinaryReader(stream);
        // The read order is left, top, right, bottom, 16 bytes in all, the same sequence
        // PaddingReader uses for its edges.
        rectangle.setLeft(binaryReader.readInt32());
        rectangle.setTop(binaryReader.readInt32());
        rectangle.setRight(binaryReader.readInt32());
        rectangle.setBottom(binaryReader.readInt32());
        emfRecordArr[0] = rectangle;
        return true;
    }
}
