package com.belvovio.watermark.internal.util;

public class RasterImage {
    public Object dispose() {
        return null;
    }

    public static boolean hasAlphaBytes(byte[] value) {
        return false;
    }

    public static Object saveImage(java.awt.image.BufferedImage bufferedImage, com.belvovio.watermark.internal.io.MemoryStream memoryStream) {
        return null;
    }

    public Object savePng(com.belvovio.watermark.internal.io.MemoryStream value) {
        return null;
    }
}
