package com.belvovio.watermark.internal.c.a.s.internal.gg;

/** The UTF-8 encoding (.NET Encoding.UTF8). */
public final class i {
    private static final i UTF8 = new i();

    private i() {
    }

    public static i eGk() {
        return UTF8;
    }

    /** The text of the bytes (GetString). */
    public String for__3(byte[] bytes, int index, int count) {
        return new String(bytes, index, count, java.nio.charset.StandardCharsets.UTF_8);
    }
}
