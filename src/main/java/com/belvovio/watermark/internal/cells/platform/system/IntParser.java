package com.belvovio.watermark.internal.cells.platform.system;

/**
 * Parsing of whole numbers as .NET int.Parse does with the invariant culture: white space around
 * the number and a leading sign are allowed.
 */
public final class IntParser {
    private IntParser() {
    }

    public static int parse(String value) {
        String text = value.trim();
        if (text.startsWith("+")) {
            text = text.substring(1);
        }
        return Integer.parseInt(text);
    }
}
