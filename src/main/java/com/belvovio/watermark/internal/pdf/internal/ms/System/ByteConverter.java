package com.belvovio.watermark.internal.pdf.internal.ms.System;

/**
 * Character codes as the bytes of a PDF or TrueType code: big-endian, without leading zero bytes.
 */
public final class ByteConverter {

    private ByteConverter() {
    }

    /**
     * The 16-bit code, unsigned: one byte below 0x100, else two (0x8140 gives 0x81 0x40).
     */
    public static byte[] toBytes(short value) {
        int code = value & 0xffff;
        if (code <= 0xff) {
            return new byte[]{(byte) code};
        }
        return new byte[]{(byte) (code >> 8), (byte) code};
    }

    /**
     * A code of up to four bytes, big-endian without leading zero bytes (0 gives one byte);
     * larger values take the bytes they need, up to eight.
     */
    public static byte[] toBytes(long value) {
        int length = 1;
        while (length < 8 && (value >>> (8 * length)) != 0) {
            length++;
        }
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            bytes[i] = (byte) (value >>> (8 * (length - 1 - i)));
        }
        return bytes;
    }
}
