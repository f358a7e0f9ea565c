package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.exceptions.OutOfMemoryException;

/**
 * Allocates the byte buffers of chunked reads.
 */
public final class Attachment {
    private Attachment() {
    }

    /**
     * A zeroed buffer of that many bytes; a count beyond the largest Java array throws
     * OutOfMemoryException.
     */
    public static byte[] allocate(long count) {
        if (count > Integer.MAX_VALUE - 8) {
            throw new OutOfMemoryException("Cannot allocate " + count + " bytes.");
        }
        return new byte[(int) count];
    }

    /**
     * A zeroed buffer of that many bytes.
     */
    /** The largest buffer allocate gives, in bytes. */
    public static int getBufferSizeLimit() {
        return Integer.MAX_VALUE - 8;
    }

    /**
     * The part of a width x height buffer of one byte per pixel that bounds covers, row by row,
     * written into target (a new array when target is null). When bounds covers the whole buffer
     * and copy is false, the buffer itself is returned.
     */
    public static byte[] cropBuffer(byte[] buffer, int width, int height, byte[] target, ColorModel2 bounds, boolean copy) {
        if (!copy && bounds.getX() == 0 && bounds.getY() == 0 && bounds.getWidth() == width && bounds.getHeight() == height) {
            return buffer;
        }
        byte[] result = target != null ? target : newBuffer(bounds.getWidth() * bounds.getHeight());
        for (int row = 0; row < bounds.getHeight(); row++) {
            System.arraycopy(buffer, (bounds.getY() + row) * width + bounds.getX(), result, row * bounds.getWidth(), bounds.getWidth());
        }
        return result;
    }

    /** A new buffer of that many bytes, as newBuffer gives it. */
    public static byte[] createBuffer(int count) {
        return newBuffer(count);
    }

    public static byte[] newBuffer(int count) {
        return allocate(count);
    }
}
