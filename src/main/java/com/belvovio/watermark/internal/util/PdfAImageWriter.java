package com.belvovio.watermark.internal.util;

public class PdfAImageWriter {
    public static Object pipeOut(com.belvovio.watermark.internal.io.MemoryStream memoryStream, java.io.OutputStream outputStream) {
        return null;
    }

    public static Object readAll(java.io.InputStream value) {
        return null;
    }

    public static Object toPoint(float floatValue, float floatValue1) {
        return null;
    }
}
