package com.belvovio.watermark.internal.util;

public class SizeHelper {
    public static long toSize(int intValue, int intValue1) {
        return (long) 0;
    }
}
