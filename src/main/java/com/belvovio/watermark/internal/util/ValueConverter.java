package com.belvovio.watermark.internal.util;

public class ValueConverter {
    public static Object parseDateTime(String value) {
        return null;
    }

    public static int parseHexInt(String value) {
        return 0;
    }
}
