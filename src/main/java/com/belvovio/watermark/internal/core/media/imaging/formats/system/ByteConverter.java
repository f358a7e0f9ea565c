package com.belvovio.watermark.internal.core.media.imaging.formats.system;

/**
 * Little-endian conversions between an int and its bytes, the order the VP8 decoder packs a motion
 * vector in (x in the low half, y in the high half).
 */
public final class ByteConverter {
    private ByteConverter() {
    }

    /** The four bytes of the value, least significant first. */
    public static byte[] toBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >>> 24)};
    }

    /**
     * Reads up to four bytes from offset, least significant first, and sign-extends from the last
     * byte read: four bytes give an int, two bytes a short (one half of a packed vector).
     */
    public static int readInt(byte[] bytes, int offset) {
        int count = Math.min(4, bytes.length - offset);
        if (count <= 0) {
            throw new IndexOutOfBoundsException("offset");
        }
        int value = 0;
        for (int i = 0; i < count; i++) {
            value |= (bytes[offset + i] & 0xFF) << (8 * i);
        }
        int shift = 32 - 8 * count;
        return (value << shift) >> shift;
    }
}
