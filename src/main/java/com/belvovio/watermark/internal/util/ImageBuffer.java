package com.belvovio.watermark.internal.util;

public class ImageBuffer {
    private Object imageBytes;

    public Object dispose() {
        return null;
    }

    public Object getImageBytes() {
        return imageBytes;
    }

    public Object save() {
        return null;
    }
}
