package com.belvovio.watermark.internal.c.a.s.internal.parse;

import com.belvovio.watermark.internal.exceptions.DataException;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointF;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads the compressed points of an EMF+ drawing record (MS-EMFPLUS EmfPlusPoint, the records'
 * C flag): each point is two signed 16-bit integers, x then y.
 */
public class EmfPlusArgbColorReader {
    public static PointF[] readColor(int count, BinaryReader reader) {
        if (count < 0 || (long) count * 4
                > reader.getStream().getLength() - reader.getStream().getPosition()) {
            throw new DataException("Invalid point count: " + count);
        }
        PointF[] items = new PointF[count];
        for (int i = 0; i < count; i++) {
            short x = reader.readShort();
            short y = reader.readShort();
            items[i] = new PointF(x, y);
        }
        return items;
    }
}
