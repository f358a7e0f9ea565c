package com.belvovio.watermark.internal.core.graphics.shared.internal.codec;

/**
 * A block of raw pixel bytes, as a locked bitmap hands them over (32-bit pixels in blue, green,
 * red, alpha order, row after row).
 */
public final class ImageCodec {
    private final byte[] bytes;

    private ImageCodec(byte[] bytes) {
        this.bytes = bytes;
    }

    /** A block over these bytes (not copied). */
    public static ImageCodec fromBytes(byte[] bytes) {
        return new ImageCodec(bytes);
    }

    public byte[] getBytes() {
        return bytes;
    }
}
