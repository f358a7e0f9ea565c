package com.belvovio.watermark.internal.pdf.internal.text;

/**
 * Binary data in PDF string values: one character per byte, 0 to 255.
 */
public final class ByteStringCodec {

    private ByteStringCodec() {
    }

    public static String encode(byte[] bytes) {
        char[] chars = new char[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            chars[i] = (char) (bytes[i] & 0xff);
        }
        return new String(chars);
    }

    /**
     * The low byte of each character.
     */
    public static byte[] decode(String value) {
        byte[] bytes = new byte[value.length()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) value.charAt(i);
        }
        return bytes;
    }
}
