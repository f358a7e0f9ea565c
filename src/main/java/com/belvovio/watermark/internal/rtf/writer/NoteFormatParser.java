package com.belvovio.watermark.internal.rtf.writer;

public class NoteFormatParser {
    public static Object parseNumberFormat(String value) {
        return null;
    }

    public static Object parseSeparatorType(String string, boolean booleanValue) {
        return null;
    }
}
