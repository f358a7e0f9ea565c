/*
 * Reads counted runs of 16-bit and floating values and character text from a BinaryReader, and
 * turns an array of 16-bit code units back into a String using the same Encoding.getUnicode
 * decoding.
 */
package com.belvovio.watermark.internal.c.a.s.internal.arrayio;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;

public class PrimitiveArrays {

    /**
     * A count of zero returns an empty array without touching the reader.
     */
    public static short[] readShorts(int count, BinaryReader reader) {
        short[] res = new short[count];
        for (int i = 0; i < res.length; i++) {
            res[i] = reader.readInt16();
        }
        return res;
    }

    public static float[] readFloats(int count, BinaryReader reader) {
        float[] res = new float[count];
        for (int i = 0; i < res.length; i++) {
            res[i] = reader.readSingle();
        }
        return res;
    }

    public static String readString(int charCount, BinaryReader reader) {
        // Each character takes two bytes, so a charCount of 5 reads 10 bytes (5 << 1).
        byte[] codes = reader.readBytes(charCount << 1);
        return Encoding.getUnicode().getString(codes);
    }

    public static String shortsToString(short[] arr) {
        byte[] codes = new byte[arr.length << 1];
        for (int i = 0; i < arr.length; i++) {
            // The low byte is written first, then the high byte: the value 0x0041 becomes bytes
            // 0x41, 0x00, the same two-bytes-per-unit layout that readString decodes.
            codes[i << 1] = (byte) arr[i];
            codes[(i << 1) + 1] = (byte) (arr[i] >> 8);
        }
        return Encoding.getUnicode().getString(codes);
    }
}
