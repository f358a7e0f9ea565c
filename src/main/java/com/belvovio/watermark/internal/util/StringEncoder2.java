package com.belvovio.watermark.internal.util;

public class StringEncoder2 {
    public static Object encode(String value) {
        return null;
    }
}
