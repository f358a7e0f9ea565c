package com.belvovio.watermark.internal.rtf.writer;

public class AlignmentParser {
    public static Object parseAlignment(String string, com.belvovio.watermark.internal.rtf.writer.ElementScope elementScope) {
        return null;
    }

    public static int parseHeightRule(String value) {
        return 0;
    }
}
