package com.belvovio.watermark.internal.util;

public class CultureProvider {
    public static Object current() {
        return null;
    }
}
