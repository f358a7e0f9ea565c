/*
 * Holds the width, height and byte length of a raw file's embedded preview as plain mutable
 * fields; no setter checks its value, so zero or negative sizes pass through.
 */
package com.belvovio.watermark.internal.c.a.i.ff.dng.decoder;

/** The embedded preview of a raw file: size and byte length. */
public class Thumbnail {
    private int width;
    private int height;
    /**
     * A long, so byte lengths beyond the int range fit.
     */
    private long length;

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long value) {
        length = value;
    }

}
