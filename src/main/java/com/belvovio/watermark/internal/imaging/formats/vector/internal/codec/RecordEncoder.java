package com.belvovio.watermark.internal.imaging.formats.vector.internal.codec;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.primitivereaders.RecordFactory;

/**
 * Reads counted arrays of the areas that the EMF+ image effects name (MS-EMFPLUS 2.2.3.7
 * RedEyeCorrectionEffect: RECTL rectangles, left, top, right, bottom).
 */
public final class RecordEncoder {
    private RecordEncoder() {
    }

    public static Matrix[] readPoints(int count, BinaryReader reader) {
        Matrix[] result = new Matrix[count];
        RecordFactory factory = new RecordFactory();
        for (int i = 0; i < count; i++) {
            result[i] = factory.read(reader);
        }
        return result;
    }
}
