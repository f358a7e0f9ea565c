package com.belvovio.watermark.internal.content.core.render.internal.util2;

/**
 * Tidies a name read from a fixed-size field: the field ends at its first null character, and the
 * blanks around the name are no part of it.
 */
public final class TextDecoder {
    private TextDecoder() {
    }

    public static String decode(String text) {
        if (text == null)
            return "";
        int end = text.indexOf('\0');
        if (end >= 0)
            text = text.substring(0, end);
        return text.trim();
    }
}
