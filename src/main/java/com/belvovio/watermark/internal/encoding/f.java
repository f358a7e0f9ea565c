package com.belvovio.watermark.internal.encoding;

/** The ASCII encoding (.NET Encoding.ASCII): bytes above 127 read as '?'. */
public final class f {
    private static final f ASCII = new f();

    private f() {
    }

    public static f eGk() {
        return ASCII;
    }

    /** The text of the bytes (GetString). */
    public String for__3(byte[] bytes, int index, int count) {
        StringBuilder text = new StringBuilder(count);
        for (int k = index; k < index + count; k++) {
            int b = bytes[k] & 0xFF;
            text.append(b < 128 ? (char) b : '?');
        }
        return text.toString();
    }
}
