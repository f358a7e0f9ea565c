package com.belvovio.watermark.internal.drawing.graphics.imaging.system.tiling;

/**
 * Gives the byte buffers of writes in parts: a buffer is at most MAX_BUFFER_SIZE bytes, so a
 * caller writes larger data in parts of the length it gets.
 */
public final class ContentOperationVisitor {
    /** The largest buffer handed out, 1 MiB. */
    public static final int MAX_BUFFER_SIZE = 1 << 20;

    private ContentOperationVisitor() {
    }

    /** A buffer of the requested size, or of MAX_BUFFER_SIZE bytes when more is asked for. */
    public static byte[] allocateBuffer(int size) {
        return new byte[Math.max(0, Math.min(size, MAX_BUFFER_SIZE))];
    }
}
