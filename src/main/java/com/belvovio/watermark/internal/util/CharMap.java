package com.belvovio.watermark.internal.util;

public class CharMap {
    public Object get(char value) {
        return null;
    }
}
