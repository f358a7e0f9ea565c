package com.belvovio.watermark.internal.c.a.s.internal.primitivereaders;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;

/**
 * Reads the EMF RECTL that the record editors hand to the records (bounds, clip and similar
 * rectangles): four little-endian Int32 edges in the order left, top, right, bottom. The three
 * names are the one read, as the editors call it.
 */
public class RecordFactory {
    public Matrix read(BinaryReader reader) {
        int left = reader.readInt32();
        int top = reader.readInt32();
        int right = reader.readInt32();
        int bottom = reader.readInt32();
        return new Matrix(left, top, right, bottom);
    }

    public Matrix readMatrix(BinaryReader reader) {
        return read(reader);
    }

    public Matrix create(BinaryReader reader) {
        return read(reader);
    }
}
