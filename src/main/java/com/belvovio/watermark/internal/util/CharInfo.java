package com.belvovio.watermark.internal.util;

public class CharInfo {
    public static int getCategory(char value) {
        return 0;
    }

    public static int getDirection(char value) {
        return 0;
    }
}
