package com.belvovio.watermark.internal.rtf.writer;

public class IntParser {
    public static int parse(String value) {
        return 0;
    }

    public static int tryParse(String value) {
        return 0;
    }
}
