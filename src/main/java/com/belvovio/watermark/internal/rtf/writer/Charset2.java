package com.belvovio.watermark.internal.rtf.writer;

public class Charset2 {
    private static Object defaultValue;

    public static Object getDefault() {
        return defaultValue;
    }
}
