package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.readers;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.Matrix;
import com.belvovio.watermark.internal.chart.layout.shared.internal.records.StructBase;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class MatrixReader extends RecordReader {
    public StructBase read(BinaryReader reader) {
        Matrix result = new Matrix();
        result.setM11(reader.readFloat());
        result.setM12(reader.readFloat());
        result.setM21(reader.readFloat());
        result.setM22(reader.readFloat());
        result.setDx(reader.readFloat());
        result.setDy(reader.readFloat());
        return result;
    }
}
