package com.belvovio.watermark.internal.imageio;

import com.belvovio.watermark.internal.c.a.s.internal.support.ImageData;
import com.belvovio.watermark.internal.core.graphics.shared.internal.codec.ImageCodec;

/**
 * A rectangle of a bitmap locked for direct access (.NET System.Drawing.Imaging.BitmapData): its
 * pixels as 32-bit values in blue, green, red, alpha byte order, row after row, each row
 * stride bytes long; the lock mode (1 read, 2 write, 3 both) and the pixel format asked for.
 */
public final class BitmapLock {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int mode;
    private final int pixelFormat;
    private ImageData imageData;

    public BitmapLock(int x, int y, int width, int height, int mode, int pixelFormat, ImageData imageData) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.mode = mode;
        this.pixelFormat = pixelFormat;
        this.imageData = imageData;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The length of a row in bytes. */
    public int getStride() {
        return width * 4;
    }

    public int getMode() {
        return mode;
    }

    public ImageData getImageData() {
        return imageData;
    }

    public void setImageData(ImageData value) {
        imageData = value;
    }

    /** Gives the other lock a copy of this lock's pixels. */
    public void linkTo(BitmapLock other) {
        byte[] bytes = imageData == null || imageData.isEmpty() ? new byte[0] : imageData.getRawData().getBytes();
        other.imageData = new ImageData(ImageCodec.fromBytes(bytes.clone()));
    }

    /** The red, green, blue and alpha of a pixel, into color[0] to color[3]. */
    public void getPixel(int px, int py, int[] color) {
        byte[] bytes = imageData.getRawData().getBytes();
        int offset = py * getStride() + px * 4;
        color[0] = bytes[offset + 2] & 0xFF;
        color[1] = bytes[offset + 1] & 0xFF;
        color[2] = bytes[offset] & 0xFF;
        color[3] = bytes[offset + 3] & 0xFF;
    }

    /**
     * The locked pixels (as getImageData).
     */
    public ImageData getPixelData() {
        return imageData;
    }
}
