package com.belvovio.watermark.internal.util;

public class IntSet {
    public Object add(int value) {
        return null;
    }

    public boolean contains(int value) {
        return false;
    }
}
