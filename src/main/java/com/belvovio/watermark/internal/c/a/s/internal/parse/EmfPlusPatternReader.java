package com.belvovio.watermark.internal.c.a.s.internal.parse;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointF;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads the compressed points (MS-EMFPLUS EmfPlusPoint) of a record whose C flag is set, as
 * EmfPlusArgbColorReader does.
 */
public class EmfPlusPatternReader {
    public static PointF[] readPattern(int count, BinaryReader reader) {
        return EmfPlusArgbColorReader.readColor(count, reader);
    }
}
