package com.belvovio.watermark.internal.util;

public class MathUtil {
    public static Object needsPadding(int value) {
        return null;
    }

    public static Object roundUp(int intValue, int intValue1) {
        return null;
    }
}
