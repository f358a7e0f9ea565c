package com.belvovio.watermark.internal.rtf.writer;

public class ColorPalette {
    public static Object fromColorIndex(int value) {
        return null;
    }
}
