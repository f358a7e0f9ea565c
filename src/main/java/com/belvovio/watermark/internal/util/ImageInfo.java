package com.belvovio.watermark.internal.util;

public class ImageInfo {
    private int bottom;
    private Object horizontalResolution;
    private int left;
    private Object right;
    private Object top;

    public static com.belvovio.watermark.internal.util.ImageInfo create(int intValue, int intValue1, double doubleValue, double doubleValue3) {
        return null;
    }

    public static com.belvovio.watermark.internal.util.ImageInfo create(int intValue, int intValue1, float floatValue, float floatValue3) {
        return null;
    }

    public static com.belvovio.watermark.internal.util.ImageInfo createWithBounds(int intValue, int intValue1, int intValue2, int intValue3, Object object, Object object5) {
        return null;
    }

    public static com.belvovio.watermark.internal.util.ImageInfo createWithOffsets(short shortValue, short shortValue1, short shortValue2, short shortValue3, Object object, Object object5) {
        return null;
    }

    public static com.belvovio.watermark.internal.util.ImageInfo empty() {
        return null;
    }

    public int getBottom() {
        return bottom;
    }

    public Object getHorizontalResolution() {
        return horizontalResolution;
    }

    public int getLeft() {
        return left;
    }

    public Object getRight() {
        return right;
    }

    public Object getTop() {
        return top;
    }
}
