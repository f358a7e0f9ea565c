package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

import java.nio.charset.StandardCharsets;

/**
 * Reads and writes the strings of revision-log records as XLUnicodeString (MS-XLS 2.5.294): a
 * 2-byte character count, a byte whose bit 0 (fHighByte) tells 2-byte characters (UTF-16LE) from
 * 1-byte ones (the low bytes of UTF-16), then the characters.
 */
final class ProgIdHelper {
    private ProgIdHelper() {
    }

    /**
     * Reads the string at position[0] and moves position[0] past it.
     */
    static String readUnicodeString(byte[] data, int[] position) {
        int offset = position[0];
        int count = BitConverter.readUnsignedShort(data, offset);
        boolean wide = (data[offset + 2] & 1) != 0;
        offset += 3;
        String text = readString(data, offset, !wide, count);
        position[0] = offset + (wide ? count * 2 : count);
        return text;
    }

    /**
     * Reads count characters at offset: 1-byte characters where compressed, else 2-byte ones.
     */
    static String readString(byte[] data, int offset, boolean compressed, int count) {
        return compressed
                ? new String(data, offset, count, StandardCharsets.ISO_8859_1)
                : new String(data, offset, count * 2, StandardCharsets.UTF_16LE);
    }

    static String readString(byte[] data, int offset) {
        return readUnicodeString(data, new int[]{offset});
    }

    /**
     * The characters of the string, 1 byte each where all of them fit, else 2 bytes each; null for
     * null.
     */
    static byte[] encode(String text) {
        if (text == null) {
            return null;
        }
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) > 0xFF) {
                return text.getBytes(StandardCharsets.UTF_16LE);
            }
        }
        return text.getBytes(StandardCharsets.ISO_8859_1);
    }

    /**
     * Writes the string's count, its fHighByte and its encoded characters at offset; returns the
     * count of bytes written.
     */
    static int writeEncoded(byte[] buffer, int offset, byte[] encoded, String text) {
        int count = text == null ? 0 : text.length();
        System.arraycopy(BitConverter.getBytes((short) count), 0, buffer, offset, 2);
        int length = encoded == null ? 0 : encoded.length;
        buffer[offset + 2] = (byte) (length > count ? 1 : 0);
        if (length > 0) {
            System.arraycopy(encoded, 0, buffer, offset + 3, length);
        }
        return 3 + length;
    }

    /**
     * Writes the string at offset and returns the offset after it.
     */
    static int writeCountedString(byte[] buffer, int offset, String text) {
        return offset + writeEncoded(buffer, offset, encode(text), text);
    }

    /**
     * The characters of the string as encode gives them.
     */
    static byte[] toBytes(String text) {
        return encode(text);
    }

    /**
     * The bytes that writeString writes for the string: none for an empty one, else the fHighByte
     * and the encoded characters (an XLUnicodeStringNoCch, MS-XLS 2.5.296).
     */
    static int getByteCount(String text) {
        return text.length() == 0 ? 0 : 1 + encode(text).length;
    }

    /**
     * Writes the string's fHighByte and encoded characters at offset, without their count; returns
     * the count of bytes written.
     */
    static int writeString(byte[] buffer, int offset, String text) {
        byte[] encoded = encode(text);
        buffer[offset] = (byte) (encoded.length > text.length() ? 1 : 0);
        System.arraycopy(encoded, 0, buffer, offset + 1, encoded.length);
        return 1 + encoded.length;
    }
}
