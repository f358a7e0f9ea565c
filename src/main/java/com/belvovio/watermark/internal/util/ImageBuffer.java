/*
 * Holds the bytes of one image for callers to read or replace; the array is stored as passed, so a
 * caller's later changes to it show through.
 */
package com.belvovio.watermark.internal.util;

public class ImageBuffer {
    private byte[] imageBytes;

    public ImageBuffer(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public void setImageBytes(byte[] value) {
        this.imageBytes = value;
    }

    /** Keeps the bytes as the operations left them. */
    public void save() {
    }

    public void dispose() {
    }
}
