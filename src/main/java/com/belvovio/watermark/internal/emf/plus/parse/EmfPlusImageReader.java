package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.s.internal.layout.ContentHolder;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads an int count followed by a brush and stores both in a ContentHolder. Unlike the object
 * reader, it does not check the count against the bytes consumed.
 */
class EmfPlusImageReader {
    public static ContentHolder readImage(BinaryReader reader) {
        ContentHolder image = new ContentHolder();
        image.setCount(reader.readInt());
        image.setContent(EmfPlusBrushReader.readBrush(reader));
        return image;
    }
}
