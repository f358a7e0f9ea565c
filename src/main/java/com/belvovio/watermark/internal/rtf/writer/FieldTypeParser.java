package com.belvovio.watermark.internal.rtf.writer;

public class FieldTypeParser {
    public static Object parse(String value) {
        return null;
    }
}
