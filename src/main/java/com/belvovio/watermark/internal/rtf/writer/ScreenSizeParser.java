package com.belvovio.watermark.internal.rtf.writer;

public class ScreenSizeParser {
    public static Object parse(String value) {
        return null;
    }
}
