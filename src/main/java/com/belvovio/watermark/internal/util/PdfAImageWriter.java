package com.belvovio.watermark.internal.util;
import com.belvovio.watermark.internal.io.DataStream;

public class PdfAImageWriter {
    public static Object packFloats(Object object, Object object1) {
        return null;
    }

    public static Object pipeOut(com.belvovio.watermark.internal.util.MemoryStream memoryStream, java.io.OutputStream outputStream) {
        return null;
    }

    public static com.belvovio.watermark.internal.io.DataStream readAll(java.io.InputStream value) {
        return null;
    }

    public static long toPoint(float floatValue, float floatValue1) {
        return (long) 0;
    }
}
