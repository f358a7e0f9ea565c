package com.belvovio.watermark.internal.util;

public class Ascii {
    public String getString(Object object, int intValue, int intValue2) {
        return null;
    }
}
