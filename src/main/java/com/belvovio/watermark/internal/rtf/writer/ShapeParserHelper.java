package com.belvovio.watermark.internal.rtf.writer;

public class ShapeParserHelper {
    public static Object readControl(com.belvovio.watermark.internal.rtf.writer.ImportContext value) {
        return null;
    }

    public static Object readOcx(com.belvovio.watermark.internal.rtf.writer.ImportContext value) {
        return null;
    }

    public static Object readOleObject(com.belvovio.watermark.internal.rtf.writer.ImportContext value) {
        return null;
    }
}
