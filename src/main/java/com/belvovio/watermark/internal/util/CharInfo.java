package com.belvovio.watermark.internal.util;

public class CharInfo {
    public static Object getCategory(char value) {
        return null;
    }

    public static int getDirection(char value) {
        return 0;
    }
}
