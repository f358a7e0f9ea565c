package com.belvovio.watermark.internal.c.a.s.internal.encoding;

import java.nio.charset.StandardCharsets;

/**
 * The names of compound file entries as they are stored (MS-CFB 2.6.1): UTF-16 little-endian, with
 * no terminating null.
 */
public class StringEncoder {
    public byte[] encode(String value) {
        return value.getBytes(StandardCharsets.UTF_16LE);
    }

    public String decode(byte[] data, int offset, int count) {
        return new String(data, offset, count, StandardCharsets.UTF_16LE);
    }
}
