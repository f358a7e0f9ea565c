package com.belvovio.watermark.internal.c.a.s.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointF;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusArgbColorReader;

/**
 * Reads the points of a record with the C flag set (MS-EMFPLUS 2.2.2.35 EmfPlusPoint): two
 * signed 16-bit values each.
 */
public class EmfPlusFloatArrayReader {
    public static PointF[] readArray(int count, BinaryReader reader) {
        return EmfPlusArgbColorReader.readColor(count, reader);
    }
}
