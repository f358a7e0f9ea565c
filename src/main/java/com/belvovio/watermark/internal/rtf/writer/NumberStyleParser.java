package com.belvovio.watermark.internal.rtf.writer;

public class NumberStyleParser {
    public static Object parseNumberStyle(String value) {
        return null;
    }
}
