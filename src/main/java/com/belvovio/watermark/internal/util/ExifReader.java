package com.belvovio.watermark.internal.util;
import com.belvovio.watermark.internal.io.DataStream;

public class ExifReader {
    private int height;
    private int resolutionUnit;
    private int width;
    private int xResolution;
    private int yResolution;

    public ExifReader(com.belvovio.watermark.internal.io.DataStream p0) {
    }

    public ExifReader(com.belvovio.watermark.internal.util.DataStream p0) {
    }

    public ExifReader(com.belvovio.watermark.internal.util.PngChunkReader p0) {
    }

    public int getHeight() {
        return height;
    }

    public int getResolutionUnit() {
        return resolutionUnit;
    }

    public int getWidth() {
        return width;
    }

    public int getXResolution() {
        return xResolution;
    }

    public int getYResolution() {
        return yResolution;
    }

    public static boolean isExif(byte[] value) {
        return false;
    }

    public static boolean isExif(com.belvovio.watermark.internal.io.DataStream value) {
        return false;
    }
}
