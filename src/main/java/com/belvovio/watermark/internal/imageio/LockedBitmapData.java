package com.belvovio.watermark.internal.imageio;

import com.belvovio.watermark.internal.dotnet.ms.system.ArrayWrapper;

/**
 * The pixels of a locked bitmap region (.NET BitmapData): the region's width and height, the
 * pixel format of the data, the bytes of a row (stride) and the data, reached through its start
 * (Scan0).
 */
public final class LockedBitmapData {
    private final int width;
    private final int height;
    private final int pixelFormat;
    private final int stride;
    private final int reserved;
    private final Scan0 data;

    /**
     * The start of the locked pixel data.
     */
    public static final class Scan0 {
        private final ArrayWrapper buffer;

        Scan0(byte[] bytes) {
            this.buffer = ArrayWrapper.wrap(bytes);
        }

        public ArrayWrapper getBuffer() {
            return buffer;
        }
    }

    public LockedBitmapData(int width, int height, int pixelFormat, int stride, int reserved, byte[] data) {
        this.width = width;
        this.height = height;
        this.pixelFormat = pixelFormat;
        this.stride = stride;
        this.reserved = reserved;
        this.data = new Scan0(data);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getPixelFormat() {
        return pixelFormat;
    }

    public int getStride() {
        return stride;
    }

    public int getReserved() {
        return reserved;
    }

    public Scan0 getData() {
        return data;
    }
}
