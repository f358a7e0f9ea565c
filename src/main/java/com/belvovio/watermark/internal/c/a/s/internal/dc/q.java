package com.belvovio.watermark.internal.c.a.s.internal.dc;

/** Stream and string helpers. */
public final class q {
    private q() {
    }

    /** The stream's bytes (MemoryStream.ToArray). */
    public static byte[] r(com.belvovio.watermark.internal.c.a.s.internal.fp.i stream) {
        return stream.toArray();
    }

    /** Whether the text has characters (not String.IsNullOrEmpty). */
    public static boolean if__4(String text) {
        return text != null && !text.isEmpty();
    }
}
