package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Style;

class StyleReader {
    /**
     * A transform matrix (MS-EMFPLUS 2.2.2.47 EmfPlusTransformMatrix): six floats, m11, m12, m21,
     * m22, dx, dy.
     */
    public static Style readStyle(BinaryReader reader) {
        Style style = new Style();
        float[] matrix = new float[6];
        for (int i = 0; i < matrix.length; i++) {
            matrix[i] = reader.readFloat();
        }
        style.setMatrix(matrix);
        return style;
    }
}
