package com.belvovio.watermark.internal.rtf.writer;

public class IntParser {
    public static Object parse(String value) {
        return null;
    }

    public static Object tryParse(String value) {
        return null;
    }
}
