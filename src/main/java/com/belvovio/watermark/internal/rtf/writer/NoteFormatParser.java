package com.belvovio.watermark.internal.rtf.writer;

public class NoteFormatParser {
    public static int parseNumberFormat(String value) {
        return 0;
    }

    public static int parseSeparatorType(String string, boolean booleanValue) {
        return 0;
    }
}
