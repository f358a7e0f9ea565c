package com.belvovio.watermark.internal.c.a.s.internal.gg;

/** The UTF-8 encoding (.NET UTF8Encoding; Encoding.UTF8 writes the byte order mark). */
public class i extends com.belvovio.watermark.internal.encoding.UTF8Encoding {
    private static final i UTF8 = new i(true);

    /** UTF-8, with the byte order mark as its preamble where asked. */
    public i(boolean emitBom) {
        super(emitBom);
    }

    public static i eGk() {
        return UTF8;
    }

    /** The text of the bytes (GetString). */
    public String for__3(byte[] bytes, int index, int count) {
        return new String(bytes, index, count, java.nio.charset.StandardCharsets.UTF_8);
    }
}
