package com.belvovio.watermark.internal.util;

public class ValueConverter {
    public static Object parseDateTime(String value) {
        return null;
    }

    public static Object parseHexInt(String value) {
        return null;
    }
}
