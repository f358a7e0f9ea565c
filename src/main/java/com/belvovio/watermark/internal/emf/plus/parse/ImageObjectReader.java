/*
 * Reads an image object: its position, matrix elements, size and source offset, then a frame
 * bundle.
 */
package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.ImageObject;

class ImageObjectReader {

    public static ImageObject readImageObject(BinaryReader reader) {
        ImageObject record = new ImageObject();
        record.setX(reader.readInt32());
        record.setY(reader.readInt32());
        record.setMatrix(EmfPlusMatrixReader.readMatrix(reader).getElements());
        record.setWidth(ValueReader.readInt(reader));
        record.setHeight(ValueReader.readInt(reader));
        record.setSourceX(reader.readInt32());
        record.setSourceY(reader.readInt32());
        // The X value read first also serves as the bundle's flag bits. For example, an X of 10
        // (2|8) reads a style and then a full frame into slot 1.
        record.setBundle(new FlaggedFrameBundleReader(record.getX()).readFrameBundle(reader));
        return record;
    }
}
