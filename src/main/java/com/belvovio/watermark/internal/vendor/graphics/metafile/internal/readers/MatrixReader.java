/*
 * Reads six 32-bit floats into a TransformMatrix in the order M11, M12, M21, M22, Dx, Dy,
 * consuming 24 bytes. Unlike the other readers here, its read returns TransformMatrix directly
 * instead of StructBase.
 */
package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.StructBase;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class MatrixReader extends RecordReader {
    public TransformMatrix read(BinaryReader reader) {
        TransformMatrix result = new TransformMatrix();
        result.setM11(reader.readFloat());
        result.setM12(reader.readFloat());
        result.setM21(reader.readFloat());
        result.setM22(reader.readFloat());
        result.setDx(reader.readFloat());
        result.setDy(reader.readFloat());
        return result;
    }
}
