package com.belvovio.watermark.internal.util;

public class Color2 {
    private Object blue;
    private Object green;
    private Object red;

    public Object getBlue() {
        return blue;
    }

    public Object getGreen() {
        return green;
    }

    public Object getRed() {
        return red;
    }
}
