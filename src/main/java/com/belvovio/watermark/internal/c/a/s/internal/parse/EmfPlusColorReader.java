package com.belvovio.watermark.internal.c.a.s.internal.parse;

import com.belvovio.watermark.internal.exceptions.DataException;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointF;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

/**
 * Reads the relative points of an EMF+ drawing record (MS-EMFPLUS EmfPlusPointR, the records'
 * P flag). Each coordinate is an EmfPlusInteger7 (one byte, high bit clear, 7-bit signed value)
 * or an EmfPlusInteger15 (two bytes, high bit set, 15-bit signed value, high byte first), and
 * each point is the offset from the point before it; the first is the offset from 0,0.
 */
public class EmfPlusColorReader {
    public static PointF[] readColor(int count, BinaryReader reader) {
        // A relative point takes at least two bytes.
        if (count < 0 || (long) count * 2
                > reader.getStream().getLength() - reader.getStream().getPosition()) {
            throw new DataException("Invalid point count: " + count);
        }
        PointF[] items = new PointF[count];
        int x = 0;
        int y = 0;
        for (int i = 0; i < count; i++) {
            x += readInteger(reader);
            y += readInteger(reader);
            items[i] = new PointF(x, y);
        }
        return items;
    }

    static int readInteger(BinaryReader reader) {
        int first = reader.readUnsignedByte();
        if ((first & 0x80) == 0) {
            // EmfPlusInteger7: bit 6 is the sign.
            return (first & 0x40) != 0 ? first - 0x80 : first;
        }
        int value = ((first & 0x7F) << 8) | reader.readUnsignedByte();
        // EmfPlusInteger15: bit 14 is the sign.
        return (value & 0x4000) != 0 ? value - 0x8000 : value;
    }
}
