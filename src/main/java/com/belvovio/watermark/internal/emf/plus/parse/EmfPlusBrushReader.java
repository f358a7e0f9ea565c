/*
 * Reads a brush as a header and then an int index, and that index picks how the payload that
 * follows is parsed. The result is an IndexedNode holding both the index and the parsed payload.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.s.internal.layout.IndexedNode;
import com.belvovio.watermark.internal.c.a.s.internal.layout.Placeholder;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class EmfPlusBrushReader {
    public static IndexedNode readBrush(BinaryReader reader) {
        IndexedNode brush = new IndexedNode();
        brush.setContext(EmfPlusHeaderReader.readHeader(reader));
        brush.setIndex(reader.readInt());
        Placeholder brushData = null;
        // The index just read picks the payload layout: 0 reads an extent record and 1 reads a
        // rect record.
        switch (brush.getIndex()) {
            case 0:
            {
                brushData = ExtentRecordReader.readExtentRecord(reader);
            }
            break;
            case 1:
            {
                brushData = RectRecordReader.readRectRecord(reader);
            }
            break;
            // Any other index reads nothing more, so the placeholder stays null and the stream is
            // left right after the index.
            default:
                break;
        }
        brush.setPlaceholder(brushData);
        return brush;
    }
}
