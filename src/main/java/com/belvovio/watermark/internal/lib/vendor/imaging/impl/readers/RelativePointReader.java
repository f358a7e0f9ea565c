package com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;

/**
 * Reads relative points (MS-EMFPLUS 2.2.2.37 EmfPlusPointR): each coordinate is an offset from the
 * previous point (the first from 0,0), stored as an EmfPlusInteger7 (one byte, high bit 0, a 7-bit
 * signed value, 2.2.2.22) or an EmfPlusInteger15 (two bytes, high bit 1, a 15-bit signed value,
 * 2.2.2.23).
 */
public final class RelativePointReader {

    private RelativePointReader() {
    }

    public static PointF[] readRelativePoints(int count, AppearanceContext reader) {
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

    private static int readInteger(AppearanceContext reader) {
        int first = reader.readByte() & 0xFF;
        if ((first & 0x80) == 0) {
            // EmfPlusInteger7: bit 6 is the sign.
            return (first & 0x40) != 0 ? first - 0x80 : first;
        }
        int value = ((first & 0x7F) << 8) | (reader.readByte() & 0xFF);
        // EmfPlusInteger15: bit 14 is the sign.
        return (value & 0x4000) != 0 ? value - 0x8000 : value;
    }
}
