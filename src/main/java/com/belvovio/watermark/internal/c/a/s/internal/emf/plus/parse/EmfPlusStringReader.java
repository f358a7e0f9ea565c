package com.belvovio.watermark.internal.c.a.s.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Style;

/**
 * Reads an EMF+ transform matrix (MS-EMFPLUS 2.2.2.47 EmfPlusTransformMatrix): six 32-bit
 * floating-point values M11, M12, M21, M22, Dx and Dy, as SetWorldTransform (2.3.9.4) and
 * DrawDriverString (2.3.4.6, when MatrixPresent is 1) hold it.
 */
public class EmfPlusStringReader {
    public static Style readString(BinaryReader reader) {
        float[] elements = new float[6];
        for (int i = 0; i < elements.length; i++) {
            elements[i] = reader.readFloat();
        }
        Style matrix = new Style();
        matrix.setMatrix(elements);
        return matrix;
    }
}
