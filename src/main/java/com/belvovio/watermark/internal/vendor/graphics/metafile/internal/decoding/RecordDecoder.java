package com.belvovio.watermark.internal.vendor.graphics.metafile.internal.decoding;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * Helpers of the record readers.
 */
public final class RecordDecoder {
    private RecordDecoder() {
    }

    /**
     * A fixed-size name field: little-endian two-byte characters, the name stopping at the first
     * zero character (as region.LogFont reads its face name).
     */
    public static String decodeString(byte[] data) {
        StringBuilder result = new StringBuilder(data.length / 2);
        for (int i = 0; i + 1 < data.length; i += 2) {
            char c = (char) ((data[i] & 0xFF) | ((data[i + 1] & 0xFF) << 8));
            if (c == 0) {
                break;
            }
            result.append(c);
        }
        return result.toString();
    }

    /**
     * Moves the stream forward to the next position that is a multiple of the alignment; an
     * aligned position is left as it is.
     */
    public static void alignTo(Stream stream, int alignment) {
        long position = stream.getPosition();
        long remainder = position % alignment;
        if (remainder != 0) {
            stream.setPosition(position + alignment - remainder);
        }
    }

    /**
     * Reads count unsigned little-endian Int32 values (count itself taken as unsigned), as the
     * counted UInt32 arrays of the records.
     */
    public static long[] readLongs(long count, BinaryReader reader) {
        long n = count & 0xFFFFFFFFL;
        if (n > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("count");
        }
        long[] result = new long[(int) n];
        for (int i = 0; i < result.length; i++) {
            result[i] = reader.readUInt32() & 0xFFFFFFFFL;
        }
        return result;
    }

    /**
     * Moves the stream forward by count bytes.
     */
    public static void skip(Stream stream, int count) {
        stream.setPosition(stream.getPosition() + count);
    }
    /**
     * Reads count little-endian Single values (count taken as unsigned), as the counted float
     * arrays of the records (dash pattern, blend positions and factors).
     */
    public static float[] readSingleArray(long count, BinaryReader reader) {
        long n = count & 0xFFFFFFFFL;
        if (n > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("count");
        }
        float[] result = new float[(int) n];
        for (int i = 0; i < result.length; i++) {
            result[i] = reader.readSingle();
        }
        return result;
    }

    /**
     * The same as readSingleArray.
     */
    public static float[] readFloats(long count, BinaryReader reader) {
        return readSingleArray(count, reader);
    }

    /**
     * Reads length little-endian two-byte characters (length taken as unsigned) as a string.
     */
    public static String readString(long length, BinaryReader reader) {
        long n = length & 0xFFFFFFFFL;
        if (n > Integer.MAX_VALUE) {
            throw new ArgumentOutOfRangeException("length");
        }
        StringBuilder result = new StringBuilder((int) n);
        for (long i = 0; i < n; i++) {
            result.append((char) reader.readUInt16());
        }
        return result.toString();
    }
}
