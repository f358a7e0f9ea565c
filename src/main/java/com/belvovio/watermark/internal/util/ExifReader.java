package com.belvovio.watermark.internal.util;

public class ExifReader {
    private Object height;
    private int resolutionUnit;
    private Object width;
    private int xResolution;
    private int yResolution;

    public Object getHeight() {
        return height;
    }

    public int getResolutionUnit() {
        return resolutionUnit;
    }

    public Object getWidth() {
        return width;
    }

    public int getXResolution() {
        return xResolution;
    }

    public int getYResolution() {
        return yResolution;
    }

    public static Object isExif(byte[] value) {
        return null;
    }

    public static Object isExif(com.belvovio.watermark.internal.util.DataStream value) {
        return null;
    }
}
