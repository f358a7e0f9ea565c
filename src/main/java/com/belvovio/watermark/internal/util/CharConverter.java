package com.belvovio.watermark.internal.util;

/**
 * A character of a Word document as plain text shows it: a non-breaking hyphen (0x1E) as a hyphen,
 * nothing for an optional hyphen (0x1F) and for the marks that stand in the text for fields,
 * pictures, drawn objects, notes and annotations (the other control characters but tab, line
 * feed and carriage return); any other character as it is.
 */
public final class CharConverter {
    private CharConverter() {
    }

    public static String convert(char c) {
        if (c == 0x1E) {
            return "-";
        }
        if (c < 0x20 && c != '\t' && c != '\n' && c != '\r') {
            return "";
        }
        return String.valueOf(c);
    }
}
