/*
 * Reads fixed-count arrays and strings from an AppearanceContext, and decodes two-byte character
 * data that is already in memory. Each array reader allocates exactly count elements and fills
 * them in stream order, so the reader advances by count values. alignStream moves the underlying
 * stream forward to the next multiple of an alignment.
 */
package com.belvovio.watermark.internal.c.a.i.t.writer;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.util.TypeHelper;

public class ArrayReader
{
    public static short[] readShortArray(int count, AppearanceContext reader)
    {
        short[] tmp = new short[count];
        for (int i = 0; i < tmp.length; i++)
        {
            tmp[i] = reader.readShort();
        }
        return tmp;
    }


    public static int[] readIntArray(int count, AppearanceContext reader)
    {
        int[] tmp = new int[count];
        for (int i = 0; i < tmp.length; i++)
        {
            tmp[i] = reader.readInt();
        }
        return tmp;
    }

    /**
     * Skips to the next multiple of alignment. At position 10 with alignment 4 the remainder is 2,
     * so the stream moves 2 bytes to 12. A position already on the boundary is left as it is. An
     * alignment of zero makes the modulo throw ArithmeticException.
     */
    public static void alignStream(AppearanceContext reader, int alignment)
    {
        int remainder = (int)(reader.getStream().getPosition() % alignment);
        if (remainder > 0)
        {
            // origin 1: relative to the current position
            reader.getStream().seek(alignment - remainder, 1);
        }
    }

    public static float[] readFloatArray(int count, AppearanceContext reader)
    {
        float[] tmp = new float[count];
        for (int i = 0; i < tmp.length; i++)
        {
            tmp[i] = reader.readFloat();
        }
        return tmp;
    }

    /**
     * count is a character count and the bytes read are count << 1, so a count of 5 reads 10
     * bytes.
     */
    public static String readString(int count, AppearanceContext reader)
    {
        byte[] bytes = reader.readBytes(count << 1);
        return Encoding.getUnicode().getString(bytes);
    }

    /**
     * Decodes the bytes before the first two-byte unit whose bytes both convert to zero, checking
     * only even offsets. For bytes {65, 0, 0, 0} the pair at offset 2 sets end to 2, so one
     * character is decoded. If there is no such pair, end stays at length - 1 and the last byte is
     * not decoded.
     */
    public static String decodeTerminatedString(byte[] bytes)
    {
        int end = bytes.length - 1;
        for (int i = 0; i < bytes.length - 1; i += 2)
        {
            if ((TypeHelper.toInt(bytes[i], 6) == 0) && (TypeHelper.toInt(bytes[i + 1], 6) == 0))
            {
                end = i;
                break;
            }
        }
        return Encoding.getUnicode().getString(bytes, 0, end);
    }

    /**
     * Writes each short low byte first, then high byte, so 0x0041 becomes the bytes 0x41, 0x00
     * before decoding.
     */
    public static String shortsToString(short[] values)
    {
        byte[] res = new byte[values.length << 1];
        for (int i = 0; i < values.length; i++)
        {
            res[i << 1] = (byte)values[i];
            res[(i << 1) + 1] = (byte)(values[i] >> 8);
        }
        return  Encoding.getUnicode().getString(res);
    }
}
