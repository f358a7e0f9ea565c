/*
 * Decodes big-endian MCT array elements into a float or int target. Each decode stops at count or
 * at the target's length, whichever comes first. read takes element i from byte offset i times its
 * type's size in DataTypeInfo.
 */
package com.belvovio.watermark.internal.lib.core.imaging.codecs.jpeg2000support;

/**
 * Decodes the first count elements of an encoded array (big-endian, of the given MCT data type)
 * into the array held in result[0], converting each to the target's type.
 */
public final class ArrayDecoder {
    private ArrayDecoder() {
    }

    public static void decode(int dataType, byte[] data, float[][] result, long count) {
        float[] target = result[0];
        for (int i = 0; i < count && i < target.length; i++) {
            target[i] = (float) read(dataType, data, i);
        }
    }

    public static void decode(int dataType, byte[] data, int[][] result, long count) {
        int[] target = result[0];
        for (int i = 0; i < count && i < target.length; i++) {
            // The int target gets each decoded double cast with (int), so float types are
            // truncated toward zero.
            target[i] = (int) read(dataType, data, i);
        }
    }

    private static double read(int dataType, byte[] data, int index) {
        // Example: type 3 (8 bytes) at index 2 reads from byte offset 16.
        int offset = index * DataTypeInfo.byteSizes[dataType];
        switch (dataType) {
            case 0:
                // The short cast keeps the sign: bytes FF FE give -2.
                return (short) (((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF));
            case 1:
                return readInt(data, offset);
            case 2:
                return Float.intBitsToFloat(readInt(data, offset));
            case 3:
                // The low word is masked to 32 bits so its sign bit does not spread into the high
                // word.
                return Double.longBitsToDouble(((long) readInt(data, offset) << 32) | (readInt(data, offset + 4) & 0xFFFFFFFFL));
            default:
                throw new IllegalArgumentException("dataType");
        }
    }

    private static int readInt(byte[] data, int offset) {
        return ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16) | ((data[offset + 2] & 0xFF) << 8)
            | (data[offset + 3] & 0xFF);
    }
}
