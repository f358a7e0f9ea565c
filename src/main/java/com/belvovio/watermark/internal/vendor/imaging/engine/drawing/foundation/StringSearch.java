package com.belvovio.watermark.internal.vendor.imaging.engine.drawing.foundation;

/** Substring search, with or without case. */
public final class StringSearch {
    private StringSearch() {
    }

    /** Whether the text holds the part, the case of letters ignored when asked. */
    public static boolean contains(String text, String part, boolean ignoreCase) {
        if (!ignoreCase) {
            return text.contains(part);
        }
        int last = text.length() - part.length();
        for (int i = 0; i <= last; i++) {
            if (text.regionMatches(true, i, part, 0, part.length())) {
                return true;
            }
        }
        return false;
    }
}
