package com.belvovio.watermark.internal.rtf.writer;

public class ShapeStyleReader {
    public static Object readExtrusion(com.belvovio.watermark.internal.rtf.writer.ShapeElement shapeElement, com.belvovio.watermark.internal.rtf.writer.XmlReader xmlReader) {
        return null;
    }
}
