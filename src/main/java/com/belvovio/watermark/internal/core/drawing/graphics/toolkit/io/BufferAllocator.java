package com.belvovio.watermark.internal.core.drawing.graphics.toolkit.io;

/** Allocates byte buffers of a size given as a long (a Java array holds at most Integer.MAX_VALUE bytes). */
public final class BufferAllocator {
    private BufferAllocator() {
    }

    public static byte[] allocate(long size) {
        if (size < 0 || size > Integer.MAX_VALUE) {
            throw new OutOfMemoryError("Cannot allocate a buffer of " + size + " bytes.");
        }
        return new byte[(int) size];
    }
}
