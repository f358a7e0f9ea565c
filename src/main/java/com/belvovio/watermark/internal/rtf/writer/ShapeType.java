package com.belvovio.watermark.internal.rtf.writer;

public class ShapeType {
    public static Object fromString(String value) {
        return null;
    }
}
