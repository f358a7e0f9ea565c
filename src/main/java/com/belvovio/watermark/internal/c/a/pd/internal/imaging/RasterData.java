package com.belvovio.watermark.internal.c.a.pd.internal.imaging;

/**
 * The pixels of a locked part of a bitmap: rows of stride bytes (a multiple of four), each pixel
 * in the byte order of its pixel format (blue, green, red and, in the 32-bit formats, alpha).
 */
public class RasterData {
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private final int stride;
    private final int pixelFormat;
    private final int lockMode;
    private final byte[] pixels;

    public RasterData(int x, int y, int width, int height, int stride, int pixelFormat, int lockMode) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.stride = stride;
        this.pixelFormat = pixelFormat;
        this.lockMode = lockMode;
        this.pixels = new byte[stride * height];
    }

    /** The left edge of the locked area in the bitmap. */
    public int getX() {
        return x;
    }

    /** The top edge of the locked area in the bitmap. */
    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The bytes from the start of one row to the start of the next. */
    public int getStride() {
        return stride;
    }

    public int getPixelFormat() {
        return pixelFormat;
    }

    /** The lock mode: 1 read only, 2 write only, 3 read and write. */
    public int getLockMode() {
        return lockMode;
    }

    /** The pixel bytes, stride times height; writes reach the bitmap when it is unlocked. */
    public byte[] getPixels() {
        return pixels;
    }
}
