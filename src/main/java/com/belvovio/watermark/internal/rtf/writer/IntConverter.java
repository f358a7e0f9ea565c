package com.belvovio.watermark.internal.rtf.writer;

public class IntConverter {
    public static Object readFill(com.belvovio.watermark.internal.rtf.writer.ShapeElement shapeElement, com.belvovio.watermark.internal.rtf.writer.ImportContext importContext) {
        return null;
    }
}
