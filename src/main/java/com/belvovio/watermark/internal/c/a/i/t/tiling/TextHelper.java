package com.belvovio.watermark.internal.c.a.i.t.tiling;

/** Text read from fixed-size fields: cut at the first NUL, blanks trimmed. */
public final class TextHelper {
    private TextHelper() {
    }

    public static String clean(String text) {
        if (text == null) {
            return null;
        }
        int end = text.indexOf('\0');
        return (end >= 0 ? text.substring(0, end) : text).trim();
    }
}
