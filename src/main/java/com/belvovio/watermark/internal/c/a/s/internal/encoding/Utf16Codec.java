package com.belvovio.watermark.internal.c.a.s.internal.encoding;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;

/**
 * Unicode text as the binary formats store it: UTF-16 code units, little-endian, without a byte
 * order mark.
 */
public class Utf16Codec {

    public char[] decode(byte[] data) {
        CharBuffer chars = StandardCharsets.UTF_16LE.decode(ByteBuffer.wrap(data));
        char[] result = new char[chars.remaining()];
        chars.get(result);
        return result;
    }

    public byte[] encode(char[] chars) {
        byte[] result = new byte[chars.length * 2];
        for (int i = 0; i < chars.length; i++) {
            result[2 * i] = (byte) chars[i];
            result[2 * i + 1] = (byte) (chars[i] >> 8);
        }
        return result;
    }
}
