/*
 * Converts between little-endian byte arrays and arrays of 16-bit values, 32-bit values, and the
 * low 32 bits of 64-bit values, least significant byte first. Each whole-array method sizes or
 * fills its target and then delegates to a range method. The length argument of every range method
 * counts bytes. Range methods write consecutive elements from the destination offset and expect
 * both arrays to be large enough.
 */
package com.belvovio.watermark.internal.c.a.i.t.bytes;

/**
 * Utility class which converts between array of bytes and supported
 * integral types. Please note this implementation assumes little-endian byte order.
 */
public class ByteConverter {

    public static short[] toShortArray(byte[] src) {
        // One short per two bytes, so a 6-byte source gives 3 shorts.
        short[] dest = new short[src.length / 2];
        ByteConverter.bytesToShorts(src, 0, dest, 0, src.length);
        return dest;
    }

    /**
     * length counts source bytes, consumed two per step, so srcOffset 2 with length 4 fills
     * dest[destOffset] and dest[destOffset + 1].
     */
    public static void bytesToShorts(byte[] src, int srcOffset, short[] dest, int destOffset, int length) {
        int i = srcOffset;
        int j = destOffset;
        final int n = i + length;
        while (i < n) {
            // The low byte comes first: {0x34, 0x12} gives 0x1234, and {0xFF, 0xFF} gives -1 after
            // the narrowing cast.
            dest[j] = (short) ((src[i + 1] & 0xff) << 8 | src[i] & 0xff);
            ++j;
            i += 2;
        }
    }

    /**
     * Each int holds one 16-bit pair read as unsigned, so the result has src.length / 2 entries,
     * each in 0..65535.
     */
    public static int[] toIntArray(byte[] src) {
        int[] dest = new int[src.length / 2];
        ByteConverter.bytesToUnsignedShorts(src, 0, dest, 0, src.length);
        return dest;
    }

    public static void bytesToUnsignedShorts(byte[] src, int srcOffset, int[] dest, int destOffset, int length) {
        int i = srcOffset;
        int j = destOffset;
        final int n = i + length;
        while (i < n) {
            // Masking both bytes and keeping an int avoids sign extension, so {0xFF, 0xFF} yields
            // 65535 rather than -1.
            dest[j] = (src[i + 1] & 0xff) << 8 | (src[i] & 0xff);
            ++j;
            i += 2;
        }
    }

    public static int[] toInt32Array(byte[] src) {
        int[] dest = new int[src.length / 4];
        ByteConverter.bytesToInts(src, 0, dest, 0, src.length);
        return dest;
    }

    public static void bytesToInts(byte[] src, int srcOffset, int[] dest, int destOffset, int length) {
        int i = srcOffset;
        int j = destOffset;
        final int n = i + length;
        while (i < n) {
            // Four bytes per int, least significant first: {0x78, 0x56, 0x34, 0x12} gives
            // 0x12345678.
            dest[j] = (src[i + 3] & 0xff) << 24 | (src[i + 2] & 0xff) << 16 | (src[i + 1] & 0xff) << 8 | (src[i] & 0xff);
            ++j;
            i += 4;
        }
    }

    public static long[] toLongArray(byte[] src) {
        long[] dest = new long[src.length / 4];
        ByteConverter.bytesToUnsignedInts(src, 0, dest, 0, src.length);
        return dest;
    }

    public static void bytesToUnsignedInts(byte[] src, int srcOffset, long[] dest, int destOffset, int length) {
        int i = srcOffset;
        int j = destOffset;
        final int n = i + length;
        while (i < n) {
            // The 0xffL masks widen each byte to an unsigned long before shifting, so {0xFF, 0xFF,
            // 0xFF, 0xFF} gives 4294967295 instead of a negative value.
            long value = (src[i + 3] & 0xffL) << 24 | (src[i + 2] & 0xffL) << 16 | (src[i + 1] & 0xffL) << 8 | src[i] & 0xffL;
            dest[j] = value & 0xffffffffL;
            ++j;
            i += 4;
        }
    }

    public static void shortsToBytes(short[] src, byte[] dest) {
        // The range length is given in destination bytes, two per short, and the range method
        // halves it back into an element count.
        ByteConverter.shortsToBytesRange(src, 0, dest, 0, src.length * 2);
    }

    public static void shortsToBytesRange(short[] src, int srcOffset, byte[] dest, int destOffset, int length) {
        int i = srcOffset;
        int j = destOffset;
        final int n = i + length / 2;
        while (i < n) {
            // Widening sign-extends, but masking after the shift keeps exactly the low 16 bits, so
            // -1 writes 0xFF, 0xFF.
            int val = src[i];
            dest[j] = (byte) (val & 0xFF);
            // j advances once here and once more at the end of the step, so each element moves the
            // destination by two bytes.
            dest[++j] = (byte) (val >>> 8 & 0xFF);
            ++i;
            ++j;
        }
    }

    public static void intsToShortBytes(int[] src, byte[] dest) {
        // Only the low 16 bits of each int are written, so 0x12345 writes 0x45, 0x23.
        ByteConverter.intsToShortBytesRange(src, 0, dest, 0, src.length * 2);
    }

    public static void intsToShortBytesRange(int[] src, int srcOffset, byte[] dest, int destOffset, int length) {
        int i = srcOffset;
        int j = destOffset;
        final int n = i + length / 2;
        while (i < n) {
            int val = src[i];
            dest[j] = (byte) (val & 0xFF);
            dest[++j] = (byte) (val >>> 8 & 0xFF);
            ++i;
            ++j;
        }
    }

    public static void intsToBytes(int[] src, byte[] dest) {
        ByteConverter.intsToBytesRange(src, 0, dest, 0, src.length * 4);
    }

    public static void intsToBytesRange(int[] src, int srcOffset, byte[] dest, int destOffset, int length) {
        int i = srcOffset;
        int j = destOffset;
        // length counts destination bytes, so length / 4 ints are written.
        final int n = i + length / 4;
        while (i < n) {
            int val = src[i];
            dest[j] = (byte) (val & 0xFF);
            dest[++j] = (byte) (val >> 8 & 0xFF);
            dest[++j] = (byte) (val >> 16 & 0xFF);
            dest[++j] = (byte) (val >>> 24 & 0xFF);
            ++i;
            ++j;
        }
    }

    public static void longsToBytes(long[] src, byte[] dest) {
        // Four bytes per long, so dest needs src.length * 4 bytes.
        ByteConverter.longsToBytesRange(src, 0, dest, 0, src.length * 4);
    }

    public static void longsToBytesRange(long[] src, int srcOffset, byte[] dest, int destOffset, int length) {
        int i = srcOffset;
        int j = destOffset;
        final int n = i + length / 4;
        while (i < n) {
            long val = src[i];
            // Only the low four bytes of each long are written, so 0x100000001L writes 0x01, 0x00,
            // 0x00, 0x00.
            dest[j] = (byte) (val & 0xFF);
            dest[++j] = (byte) (val >> 8 & 0xFF);
            dest[++j] = (byte) (val >> 16 & 0xFF);
            dest[++j] = (byte) (val >> 24 & 0xFF);
            ++i;
            ++j;
        }
    }
}
