package com.belvovio.watermark.internal.c.a.s.internal.gg;

/** UTF-8 without a preamble (the encoding of ABC strings, AVM2 4.4). */
public final class f {
    private static final f UTF8 = new f();

    private f() {
    }

    public static f eGk() {
        return UTF8;
    }

    /** The bytes of the text (GetBytes). */
    public byte[] for_(String text) {
        return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }
}
