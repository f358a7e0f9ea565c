package com.belvovio.watermark.internal.rtf.writer;

public class ShapeParserHelper {
    public static com.belvovio.watermark.internal.rtf.writer.ShapeElement readControl(com.belvovio.watermark.internal.rtf.writer.ImportContext value) {
        return null;
    }

    public static com.belvovio.watermark.internal.rtf.writer.ShapeElement readOcx(com.belvovio.watermark.internal.rtf.writer.ImportContext value) {
        return null;
    }

    public static Object readOleObject(com.belvovio.watermark.internal.rtf.writer.ImportContext value) {
        return null;
    }
}
