package com.belvovio.watermark.internal.util;

public class ImageBuffer {
    private byte[] imageBytes;

    public ImageBuffer(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    public Object dispose() {
        return null;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public Object save() {
        return null;
    }
}
