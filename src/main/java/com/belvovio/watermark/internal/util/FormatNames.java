package com.belvovio.watermark.internal.util;

public class FormatNames {
    public static int getCode(Object value) {
        return 0;
    }

    public static String toString(int value) {
        return null;
    }
}
