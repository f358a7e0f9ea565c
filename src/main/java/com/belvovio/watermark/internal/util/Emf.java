package com.belvovio.watermark.internal.util;

public class Emf {
    public static Object createSize(float floatValue, float floatValue1) {
        return null;
    }

    public static int getHeight(long value) {
        return 0;
    }
}
