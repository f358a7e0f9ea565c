package com.belvovio.watermark.internal.c.a.i.t.ex;

import com.belvovio.watermark.internal.c.a.i.ff.dng.decoder.RawData;
import com.belvovio.watermark.internal.c.a.i.t.dng.DngContext;
import com.belvovio.watermark.internal.c.a.i.t.ez.RawStream;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Reads the values of TIFF fields (TIFF 6.0 section 2) from a raw file in its byte order (0x4949
 * little-endian, 0x4D4D big-endian): 16 and 32-bit integers, rationals, floats and doubles as
 * reals, EXIF timestamps, linearization tables.
 */
public final class TiffValueReader {
    private TiffValueReader() {
    }

    private static boolean littleEndian(DngContext[] dc) {
        return dc[0].getParams().getByteOrder() == 0x4949;
    }

    public static int readUInt16(DngContext[] dc) {
        RawStream s = dc[0].getInput().getStream();
        int a = s.readByte() & 0xFF;
        int b = s.readByte() & 0xFF;
        return littleEndian(dc) ? a | b << 8 : a << 8 | b;
    }

    public static long readUInt32(DngContext[] dc) {
        long a = readUInt16(dc);
        long b = readUInt16(dc);
        return littleEndian(dc) ? a | b << 16 : a << 16 | b;
    }

    /** A SHORT (type 3) or a LONG. */
    public static long readInt(int type, DngContext[] dc) {
        return type == 3 ? readUInt16(dc) : readUInt32(dc);
    }

    /** A value of the field type as a real: (S)SHORT, (S)LONG, (S)RATIONAL, FLOAT, DOUBLE; a byte otherwise. */
    public static float readReal(int type, DngContext[] dc) {
        switch (type) {
            case 3:
                return readUInt16(dc);
            case 4:
                return readUInt32(dc);
            case 5: {
                double num = readUInt32(dc);
                double den = readUInt32(dc);
                return den == 0 ? 0f : (float) (num / den);
            }
            case 8:
                return (short) readUInt16(dc);
            case 9:
                return (int) readUInt32(dc);
            case 10: {
                double num = (int) readUInt32(dc);
                double den = (int) readUInt32(dc);
                return den == 0 ? 0f : (float) (num / den);
            }
            case 11:
                return Float.intBitsToFloat((int) readUInt32(dc));
            case 12: {
                long a = readUInt32(dc);
                long b = readUInt32(dc);
                long bits = littleEndian(dc) ? a | b << 32 : a << 32 | b;
                return (float) Double.longBitsToDouble(bits);
            }
            default:
                return dc[0].getInput().getStream().readByte() & 0xFF;
        }
    }

    public static float pow(float base, float exponent) {
        return (float) Math.pow(base, exponent);
    }

    /** An EXIF date and time ("YYYY:MM:DD HH:MM:SS", taken as UTC) as the shot's timestamp in seconds; reversed text when asked. */
    public static void readTimestamp(int reversed, DngContext[] dc, RawData[] data) {
        byte[][] text = {new byte[20]};
        dc[0].getInput().getStream().read(text, 1L, 19L);
        String s = new String(text[0], 0, 19, java.nio.charset.StandardCharsets.US_ASCII);
        if (reversed != 0) {
            s = new StringBuilder(s).reverse().toString();
        }
        String[] parts = s.trim().split("[: ]");
        if (parts.length < 6) {
            return;
        }
        try {
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            c.clear();
            c.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]),
                    Integer.parseInt(parts[3]), Integer.parseInt(parts[4]), Integer.parseInt(parts[5]));
            data[0].getShotInfo().setTimestamp(c.getTimeInMillis() / 1000L);
        } catch (NumberFormatException e) {
            // Not a timestamp: left as it was.
        }
    }

    /** A linearization table of 16-bit values (at most 0x10000): the tone curve; its last value is the maximum. */
    public static void readVendorBlock(long count, RawData[] data, DngContext[] dc) {
        int n = (int) Math.min(Math.max(count, 0L), 0x10000L);
        if (n == 0) {
            return;
        }
        int[] curve = new int[n];
        for (int i = 0; i < n; i++) {
            curve[i] = readUInt16(dc);
        }
        data[0].getColorData().setCurve(curve);
        data[0].getColorData().setMaximum(curve[n - 1]);
    }
}
