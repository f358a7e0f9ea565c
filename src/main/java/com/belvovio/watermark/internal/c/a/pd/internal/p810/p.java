package com.belvovio.watermark.internal.c.a.pd.internal.p810;

import java.nio.charset.StandardCharsets;

/**
 * .NET UTF8Encoding.
 */
public class p {
    /** GetBytes(string): the UTF-8 bytes of the text. */
    public byte[] m3(String value) {
        if (value == null) {
            throw new NullPointerException("s");
        }
        return value.getBytes(StandardCharsets.UTF_8);
    }
}
