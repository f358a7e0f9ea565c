package com.belvovio.watermark.internal.rtf.writer;

/**
 * Number formats of chart values (the SpreadsheetML number format codes a chart takes from its
 * data, ECMA-376 Part 1, 18.8.30 numFmt): the General format, built-in format 0, shows a value as
 * it is.
 */
final class NumberFormats {
    private NumberFormats() {
    }

    /** Whether the format is General: the code "General" (any case), or no code at all. */
    static boolean isGeneral(String format) {
        return format == null || format.trim().length() == 0 || "General".equalsIgnoreCase(format.trim());
    }
}
