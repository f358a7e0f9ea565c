package com.belvovio.watermark.internal.c.a.s.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointF;
import com.belvovio.watermark.internal.c.a.s.internal.parse.EmfPlusColorReader;

/**
 * Reads the points of a record with the P flag set (MS-EMFPLUS 2.2.2.37 EmfPlusPointR): each
 * coordinate an EmfPlusInteger7 or EmfPlusInteger15 offset from the point before.
 */
public class EmfPlusIntArrayReader {
    public static PointF[] readArray(int count, BinaryReader reader) {
        return EmfPlusColorReader.readColor(count, reader);
    }
}
