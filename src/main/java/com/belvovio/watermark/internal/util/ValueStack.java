package com.belvovio.watermark.internal.util;

public class ValueStack {
    public Object peek() {
        return null;
    }

    public Object pop() {
        return null;
    }

    public Object push(Object value) {
        return null;
    }
}
