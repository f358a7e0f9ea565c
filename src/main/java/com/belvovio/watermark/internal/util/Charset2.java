package com.belvovio.watermark.internal.util;

public class Charset2 {
    private static Object ascii;
    private static Object encoding;
    private static Object instance;
    private Object singleByte;
    private static Object unicode;

    public static Object getAscii() {
        return ascii;
    }

    public static Object getEncoding() {
        return encoding;
    }

    public static Object getEncoding(int value) {
        return null;
    }

    public static Object getInstance() {
        return instance;
    }

    public static Object getUnicode() {
        return unicode;
    }

    public Object isSingleByte() {
        return singleByte;
    }
}
