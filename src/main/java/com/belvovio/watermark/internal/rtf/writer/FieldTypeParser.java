package com.belvovio.watermark.internal.rtf.writer;

public class FieldTypeParser {
    public static int parse(String value) {
        return 0;
    }
}
