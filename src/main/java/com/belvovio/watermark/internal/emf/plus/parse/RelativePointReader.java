package com.belvovio.watermark.internal.emf.plus.parse;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointF;
import com.belvovio.watermark.internal.exceptions.DataException;

class RelativePointReader {
    /**
     * Relative points (MS-EMFPLUS 2.2.2.37 EmfPlusPointR): X then Y, each an EmfPlusInteger7 (one
     * byte, high bit clear, 7-bit signed) or an EmfPlusInteger15 (two bytes, high bit of the first
     * set, 15-bit signed, high byte first); each point is an offset from the one before it, the
     * first from 0, 0.
     */
    public static PointF[] readRelativePoints(int count, BinaryReader reader) {
        // every point takes at least two bytes
        if (count < 0 || (long) count * 2
                > reader.getStream().getLength() - reader.getStream().getPosition()) {
            throw new DataException("Invalid point count: " + count);
        }
        PointF[] points = new PointF[count];
        int x = 0;
        int y = 0;
        for (int i = 0; i < count; i++) {
            x += readInteger(reader);
            y += readInteger(reader);
            points[i] = new PointF(x, y);
        }
        return points;
    }

    private static int readInteger(BinaryReader reader) {
        int first = reader.readByte() & 0xFF;
        if ((first & 0x80) == 0) {
            return (first & 0x40) != 0 ? first - 0x80 : first;
        }
        int value = ((first & 0x7F) << 8) | (reader.readByte() & 0xFF);
        return (value & 0x4000) != 0 ? value - 0x8000 : value;
    }
}
