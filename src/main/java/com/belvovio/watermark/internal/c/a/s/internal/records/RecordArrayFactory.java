/*
 * Decodes counted arrays of colors, points and rectangles, plus one version word, from a
 * BinaryReader positioned at the data. Each array method first turns its count into an int through
 * toItemCount, then reads that many items in order, each starting right after the previous one,
 * and returns them as an array; a zero count reads nothing and returns an empty array. The
 * int-count variants reinterpret a negative int as its unsigned 32-bit value before delegating.
 * Compact points are decoded through readCompactInteger, which reads one or two bytes per
 * coordinate.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.GraphicsVersionInfo;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ShortPoint;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.IntPoint;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ShortRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.QuadByteReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.QuadFieldReader;
import com.belvovio.watermark.internal.c.a.s.internal.objectreaders.Color2Reader;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.errors.InvalidDataException;
import java.util.ArrayList;
import java.util.List;

public class RecordArrayFactory {
    
    /**
     * Treats the count as an unsigned 32-bit value: only the low 32 bits are kept, so 0x100000005L
     * gives 5, and anything above Integer.MAX_VALUE, such as -1L which becomes 4294967295, throws
     * InvalidDataException before any byte is read.
     */
    private static int toItemCount(long count) {
        long n = count & 4294967295L;
        if (n > Integer.MAX_VALUE) {
            throw new InvalidDataException("Item count exceeds the supported array size.");
        }
        return (int)n;
    }

    public static Color2[] readColorArray(long count, BinaryReader reader) {
        int n = toItemCount(count);
        List<Color2> result = new ArrayList<Color2>();
        // One reader instance decodes every color, and each read call advances the shared
        // BinaryReader past one item.
        Color2Reader itemReader = new Color2Reader();

        for(int i = 0; i < n; ++i) {
            result.add((Color2)itemReader.read(reader));
        }

        return result.toArray(new Color2[0]);
    }

    public static GraphicsVersionInfo readRecordInfo(BinaryReader reader) {
        // One 32-bit value holds the signature (upper 20 bits) and the graphics version (lower 12).
        GraphicsVersionInfo info = new GraphicsVersionInfo();
        info.setValue(reader.readInt32());
        return info;
    }

    public static ShortPoint[] readShortPointArray(long count, BinaryReader reader) {
        int n = toItemCount(count);
        List<ShortPoint> result = new ArrayList<ShortPoint>();

        for(int i = 0; i < n; ++i) {
            // Each point takes four bytes, X then Y as signed 16-bit values, so n points consume
            // 4n bytes.
            ShortPoint point = new ShortPoint();
            point.setX(reader.readInt16());
            point.setY(reader.readInt16());
            result.add(point);
        }

        return result.toArray(new ShortPoint[0]);
    }

    public static ShortPoint[] readShortPointArrayUnsigned(int count, BinaryReader reader) {
        // Masking keeps an int count such as -1 from sign-extending; it becomes 4294967295, which
        // toItemCount rejects.
        return readShortPointArray((long)count & 4294967295L, reader);
    }

    public static IntPoint[] readIntPointArray(long count, BinaryReader reader) {
        int n = toItemCount(count);
        List<IntPoint> result = new ArrayList<IntPoint>();

        for(int i = 0; i < n; ++i) {
            // Eight bytes per point, X then Y as signed 32-bit values.
            IntPoint point = new IntPoint();
            point.setX(reader.readInt32());
            point.setY(reader.readInt32());
            result.add(point);
        }

        return result.toArray(new IntPoint[0]);
    }

    public static IntPoint[] readIntPointArrayUnsigned(int count, BinaryReader reader) {
        return readIntPointArray((long)count & 4294967295L, reader);
    }

    /**
     * Reads count EMF+ relative points (EmfPlusPointR, used when flag bit 11 of the record or path
     * is set). Each coordinate is an EmfPlusInteger7 (one byte, high bit 0, a 7-bit signed value)
     * or an EmfPlusInteger15 (two bytes, high bit of the first set, a 15-bit signed value, high
     * byte first), X before Y, and each point is relative to the one before it (the first to 0, 0).
     */
    public static IntPoint[] readCompactPointArray(long count, BinaryReader reader) {
        int n = toItemCount(count);
        List<IntPoint> result = new ArrayList<IntPoint>();
        // Running totals: each decoded pair is a delta added to the previous point, so bytes 05 7F
        // give (5, -1) and a following 81 00 02 gives (261, 1).
        int x = 0;
        int y = 0;

        for(int i = 0; i < n; ++i) {
            x += readCompactInteger(reader);
            y += readCompactInteger(reader);
            IntPoint point = new IntPoint();
            point.setX(x);
            point.setY(y);
            result.add(point);
        }

        return result.toArray(new IntPoint[0]);
    }

    private static int readCompactInteger(BinaryReader reader) {
        // Masking with 0xFF yields the byte as 0 to 255, so the flag and sign tests below see the
        // raw bits.
        int first = reader.readByte() & 0xFF;
        if ((first & 0x80) == 0) {
            // EmfPlusInteger7: bit 6 is the sign, so 0x7F is -1.
            return (first & 0x40) != 0 ? first - 0x80 : first;
        }

        // EmfPlusInteger15: bit 14 of the two bytes is the sign, so 0xFFFF is -1.
        int value = ((first & 0x7F) << 8) | (reader.readByte() & 0xFF);
        // For example, bytes C0 00 give 0x4000, whose sign bit makes it 0x4000 - 0x8000 = -16384,
        // while 80 05 gives 5.
        return (value & 0x4000) != 0 ? value - 0x8000 : value;
    }

    public static FloatPoint[] readFloatPointArray(long count, BinaryReader reader) {
        int n = toItemCount(count);
        List<FloatPoint> result = new ArrayList<FloatPoint>();

        for(int i = 0; i < n; ++i) {
            // Eight bytes per point, X then Y as 32-bit floats read by readSingle.
            FloatPoint point = new FloatPoint();
            point.setX(reader.readSingle());
            point.setY(reader.readSingle());
            result.add(point);
        }

        return result.toArray(new FloatPoint[0]);
    }

    public static FloatPoint[] readFloatPointArrayUnsigned(int count, BinaryReader reader) {
        return readFloatPointArray((long)count & 4294967295L, reader);
    }

    public static ShortRectangle[] readShortRectangleArray(long count, BinaryReader reader) {
        int n = toItemCount(count);
        List<ShortRectangle> result = new ArrayList<ShortRectangle>();
        // One QuadByteReader instance decodes every rectangle in turn from the shared
        // BinaryReader; the byte layout of each item is set by that reader.
        QuadByteReader itemReader = new QuadByteReader();

        for(int i = 0; i < n; ++i) {
            result.add((ShortRectangle)itemReader.read(reader));
        }

        return result.toArray(new ShortRectangle[0]);
    }

    public static FloatRectangle[] readFloatRectangleArray(long count, BinaryReader reader) {
        int n = toItemCount(count);
        List<FloatRectangle> result = new ArrayList<FloatRectangle>();
        // Same pattern with a single QuadFieldReader, each result cast to FloatRectangle.
        QuadFieldReader itemReader = new QuadFieldReader();

        for(int i = 0; i < n; ++i) {
            result.add((FloatRectangle)itemReader.read(reader));
        }

        return result.toArray(new FloatRectangle[0]);
    }
}
