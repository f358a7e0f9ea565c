package com.belvovio.watermark.internal.rtf.writer;

public class ScreenSizeParser {
    public static int parse(String value) {
        return 0;
    }
}
