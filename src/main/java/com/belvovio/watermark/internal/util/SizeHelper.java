package com.belvovio.watermark.internal.util;

public class SizeHelper {
    public static Object toSize(int intValue, int intValue1) {
        return null;
    }
}
