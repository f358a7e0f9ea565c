package com.belvovio.watermark.internal.util;

/**
 * Float pairs packed in a long: the first value's bits in the low 32 bits, the second's in the
 * high 32 bits.
 */
public class PdfAImageWriter {
    public static long packTwoFloats(float lower, float upper) {
        return ((long) Float.floatToRawIntBits(lower)) & 0xFFFFFFFFL | ((long) Float.floatToRawIntBits(upper)) << 32;
    }

    public static float upperFloat(long twoFloats) {
        return Float.intBitsToFloat((int) (twoFloats >>> 32));
    }

    public static boolean areEqual(long a, long b) {
        return a == b;
    }

    /**
     * A point packed as two floats: x in the low 32 bits, y in the high 32 bits.
     */
    public static long toPoint(float x, float y) {
        return packTwoFloats(x, y);
    }

    /** A point packed as two floats (= toPoint). */
    public static long makePoint(float x, float y) {
        return toPoint(x, y);
    }

    /** The y of a packed point: the float in the high 32 bits (= upperFloat). */
    public static float getY(long point) {
        return upperFloat(point);
    }

    /**
     * Copies the stream from its position to its end into the output stream.
     */
    public static void pipeOut(MemoryStream source, java.io.OutputStream target) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int count;
        while ((count = source.read(buffer, 0, buffer.length)) > 0) {
            target.write(buffer, 0, count);
        }
    }
    /**
     * The rest of an input stream read into memory, as a seekable data stream from its first byte.
     */
    public static com.belvovio.watermark.internal.io.DataStream readAll(java.io.InputStream input) throws java.io.IOException {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int count;
        while ((count = input.read(buffer, 0, buffer.length)) > 0) {
            bytes.write(buffer, 0, count);
        }
        return new MemoryStream(bytes.toByteArray());
    }

    /** Two floats packed in a long (see packTwoFloats), under the layout's name. */
    public static long packFloats(float lower, float upper) {
        return packTwoFloats(lower, upper);
    }
}
