package com.belvovio.watermark.internal.rtf.writer;

public class DefaultStyle {
    public static Object createDefault() {
        return null;
    }
}
