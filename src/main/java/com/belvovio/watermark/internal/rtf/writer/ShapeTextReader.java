package com.belvovio.watermark.internal.rtf.writer;

public class ShapeTextReader {
    public static Object readDiagram(com.belvovio.watermark.internal.rtf.writer.ShapeElement shapeElement, com.belvovio.watermark.internal.rtf.writer.XmlReader xmlReader) {
        return null;
    }
}
