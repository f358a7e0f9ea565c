package com.belvovio.watermark.internal.c.a.pd.internal.bitmap2;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

/**
 * An image's pixels kept in memory: 32-bit ARGB values row by row at the image's size, and the
 * raw data written to it in the layout it came in. A suspended bitmap keeps what it holds and
 * takes no writes until it is resumed.
 */
public class Bitmap2 {
    private final int width;
    private final int height;
    private final int[] pixels;
    private byte[] rawData;
    private int rawLineSize;
    private boolean suspended;

    public Bitmap2(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    public boolean isSuspended() {
        return this.suspended;
    }

    public void setSuspended(boolean value) {
        this.suspended = value;
    }

    /**
     * Writes the pixels of the rectangle (row by row, the rectangle's width a row); what lies
     * outside the bitmap is left out.
     */
    public void writePixels(Rectangle2 rectangle, int[] values) {
        checkActive();
        int left = Math.max(0, rectangle.getLeft());
        int top = Math.max(0, rectangle.getTop());
        int right = Math.min(this.width, rectangle.getRight());
        int bottom = Math.min(this.height, rectangle.getBottom());
        for (int y = top; y < bottom; y++) {
            int source = (y - rectangle.getTop()) * rectangle.getWidth() + (left - rectangle.getLeft());
            int count = Math.min(right - left, values.length - source);
            if (count <= 0) {
                break;
            }
            System.arraycopy(values, source, this.pixels, y * this.width + left, count);
        }
    }

    /**
     * Writes the raw data of the rectangle: its rows hold the bytes that the rectangle's pixels
     * touch at the bits per pixel (the full line size where the rectangle spans the image's
     * width). The store takes the line size of the first write and starts over when it changes.
     */
    public void writeRawData(Rectangle2 rectangle, byte[] data, int bitsPerPixel, int lineSize) {
        checkActive();
        if (lineSize <= 0 || bitsPerPixel <= 0) {
            return;
        }
        if (this.rawData == null || this.rawLineSize != lineSize) {
            this.rawData = new byte[(int) Math.min(Integer.MAX_VALUE, (long) lineSize * this.height)];
            this.rawLineSize = lineSize;
        }
        int first = (rectangle.getLeft() * bitsPerPixel) / 8;
        int rowBytes = (rectangle.getLeft() == 0 && rectangle.getRight() == this.width)
                ? lineSize
                : (rectangle.getRight() * bitsPerPixel + 7) / 8 - first;
        int count = Math.min(rowBytes, lineSize - first);
        int top = Math.max(0, rectangle.getTop());
        int bottom = Math.min(this.height, rectangle.getBottom());
        for (int y = top; y < bottom && count > 0; y++) {
            int source = (y - rectangle.getTop()) * rowBytes;
            int length = Math.min(count, data.length - source);
            if (length <= 0) {
                break;
            }
            System.arraycopy(data, source, this.rawData, y * lineSize + first, length);
        }
    }

    private void checkActive() {
        if (this.suspended) {
            throw new InvalidOperationException("The bitmap is suspended.");
        }
    }
}
