package com.belvovio.watermark.internal.rtf.writer;

public class LoadFormat {
    public static String toString(int value) {
        return null;
    }
}
