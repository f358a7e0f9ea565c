package com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

/**
 * Reads an EMF+ transform matrix (MS-EMFPLUS 2.2.2.47 EmfPlusTransformMatrix): M11, M12, M21, M22,
 * Dx and Dy as 32-bit floating-point values.
 */
public final class MatrixReader {

    private MatrixReader() {
    }

    public static Matrix readMatrix(AppearanceContext reader) {
        float m11 = reader.readFloat();
        float m12 = reader.readFloat();
        float m21 = reader.readFloat();
        float m22 = reader.readFloat();
        float dx = reader.readFloat();
        float dy = reader.readFloat();
        return new Matrix(m11, m12, m21, m22, dx, dy);
    }

    public static Matrix read(AppearanceContext reader) {
        return readMatrix(reader);
    }
}
