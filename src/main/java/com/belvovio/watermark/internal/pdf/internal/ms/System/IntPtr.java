package com.belvovio.watermark.internal.pdf.internal.ms.System;

/**
 * The start of a block of memory (.NET IntPtr as a pointer to locked pixels): a buffer and the
 * offset in it where the block starts.
 */
public final class IntPtr {
    private final byte[] buffer;
    private final int offset;

    public IntPtr(byte[] buffer, int offset) {
        this.buffer = buffer;
        this.offset = offset;
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getOffset() {
        return offset;
    }
}
