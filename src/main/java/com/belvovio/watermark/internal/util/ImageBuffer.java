package com.belvovio.watermark.internal.util;

public class ImageBuffer {
    private byte[] imageBytes;

    public ImageBuffer(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }
}
