package com.belvovio.watermark.internal.util;

public class CharDirection {
    public static Object getDirection(char value) {
        return null;
    }
}
