package com.belvovio.watermark.internal.util;

public class MathUtil {
    public static boolean needsPadding(int value) {
        return false;
    }

    public static int roundUp(int intValue, int intValue1) {
        return 0;
    }
}
