package com.belvovio.watermark.internal.c.a.s.internal.imaging;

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
    public static byte[] newBuffer(int count) {
        return allocate(count);
    }
}
