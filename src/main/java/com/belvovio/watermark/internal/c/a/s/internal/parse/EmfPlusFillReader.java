package com.belvovio.watermark.internal.c.a.s.internal.parse;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointF;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads the relative points (MS-EMFPLUS EmfPlusPointR) of a record whose P flag is set, as
 * EmfPlusColorReader does.
 */
public class EmfPlusFillReader {
    public static PointF[] readFill(int count, BinaryReader reader) {
        return EmfPlusColorReader.readColor(count, reader);
    }
}
