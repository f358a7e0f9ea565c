package com.belvovio.watermark.internal.util;

public class CharDirection {
    public static int getDirection(char value) {
        return 0;
    }
}
